/*
 * Contract a screen implements to report its hash, or null for none.
 */
package redirection

import com.allevan.interfacekit.navigation.layout.RedirectionHash

/** A screen that knows the redirection hash of the layout it shows. */
interface RedirectionHashProvider {
    fun getRedirectionHash(): RedirectionHash?
}
