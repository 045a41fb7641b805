/*
 * The key and id are joined with a slash, such as "InterfaceKit.EditorialPage/page.html"; without
 * a hash, the class's simple name is used.
 */
package feature

import androidx.fragment.app.Fragment
import redirection.RedirectionHashProvider

/** Names a shown fragment: the key and id of its redirection hash, or its class. */
object FeatureKeys {
    @JvmStatic
    fun keyOf(fragment: Fragment): String =
        (fragment as? RedirectionHashProvider)?.getRedirectionHash()?.let { "${it.key}/${it.id}" } ?: fragment.javaClass.simpleName
}
