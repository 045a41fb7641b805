/*
 * Pairs a page's url with the serializer for its layout type.
 */
package af

import kotlinx.serialization.KSerializer

/** Layout data of a page shown from its url, that knows its own serializer. */
interface UrlParameter<T> {
    val url: String

    fun typeSerializer(): KSerializer<T>
}
