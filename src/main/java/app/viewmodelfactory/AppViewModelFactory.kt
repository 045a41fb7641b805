/*
 * Lets ViewModelProvider build view models through the feature resolver instead of constructors.
 */
package app.viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import registration.FeatureParams
import resolution.FeatureResolver
import result.unwrap

/** Makes a view model by resolving the ViewModel bound under its class. */
class AppViewModelFactory(private val resolver: FeatureResolver) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked: the binding under modelClass must produce that class, or a
        // ClassCastException surfaces at the caller.
        @Suppress("UNCHECKED_CAST")
        return resolver.get(ViewModel::class, modelClass, FeatureParams()).unwrap() as T
    }
}
