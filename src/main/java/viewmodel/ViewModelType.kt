/*
 * A ViewModelProvider factory that asks the app resolver for the ViewModel bound under the
 * requested class, passing its stored parameters each time.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.io.AppContext
import registration.FeatureParams
import result.unwrap

/** Makes a view model by resolving the ViewModel bound under its class, with these parameters. */
class ViewModelType(private val params: Array<Any?>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a mismatched binding fails where the result is used.
        @Suppress("UNCHECKED_CAST")
        return AppContext.getResolver().get(ViewModel::class, modelClass, FeatureParams(*params)).unwrap() as T
    }
}
