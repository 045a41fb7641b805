/*
 * Contract for a content screen kind. A layout's JSON params go through decodeParams, and the
 * decoded object is later passed back to createFragment and redirectionHash. The shown subclasses
 * cast it to their decoded type in those two methods.
 */
package feature

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.json.JsonElement

/** A screen kind of the content: bound under its key, it decodes a layout's params and makes its fragment. */
abstract class Feature {
    abstract fun getFeatureKey(): FeatureKey

    abstract fun decodeParams(params: JsonElement): Any

    @Throws(NoSuchMethodException::class)
    abstract fun createFragment(params: Any): Fragment

    abstract fun redirectionHash(params: Any): RedirectionHash
}
