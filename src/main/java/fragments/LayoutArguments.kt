/*
 * put encodes data with the app's Json, using the serializer found for its runtime class, so that
 * class must be serializable in the module. putText stores text that is already encoded. Both
 * replace the fragment's whole arguments bundle. get throws when there are no arguments or the key
 * is missing.
 */
package fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import dependencies.get
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** Keeps a fragment's layout data in its arguments as JSON text, for the fragment made again after its state was saved. */
object LayoutArguments {
    private const val KEY = "layoutData"

    fun put(fragment: Fragment, data: Any) {
        val json = get<Json>()
        fragment.arguments = bundleOf(KEY to json.encodeToString(json.serializersModule.serializer(data.javaClass), data))
    }

    fun putText(fragment: Fragment, text: String) {
        fragment.arguments = bundleOf(KEY to text)
    }

    fun get(fragment: Fragment): String = fragment.requireArguments().getString(KEY) ?: error("$fragment has no layout data")
}
