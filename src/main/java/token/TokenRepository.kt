/*
 * A single suspending call; implementations decide where the token goes.
 */
package token

/** Takes the device's new push token. */
interface TokenRepository {
    suspend fun updateToken(token: String)
}
