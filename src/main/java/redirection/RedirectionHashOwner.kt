/*
 * Lets a screen supply its hash through getFeature, which the inherited provider method returns
 * unchanged.
 */
package redirection

import com.allevan.interfacekit.navigation.layout.RedirectionHash

/** A screen that gives its layout's redirection hash as getFeature(). */
interface RedirectionHashOwner : RedirectionHashProvider {
    fun getFeature(): RedirectionHash

    override fun getRedirectionHash(): RedirectionHash? = getFeature()
}
