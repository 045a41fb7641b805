/*
 * Joins any values through their toString with no separator, so concat("a", 1, null) gives
 * "a1null".
 */
package core

object Strings {
    /** The parts' texts, one after another. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
