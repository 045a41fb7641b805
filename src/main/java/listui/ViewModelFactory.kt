/*
 * Makes view models by asking the resolver for the requested class, under a Unit key with the
 * factory's params.
 */
package listui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import registration.FeatureParams
import resolution.FeatureResolver
import result.unwrap

/** Makes a screen's view model: the one the container binds for its class, given [params]. */
open class ViewModelFactory(private val resolver: FeatureResolver, private val params: FeatureParams) : ViewModelProvider.Factory {
    /**
     * cast throws ClassCastException for a binding of another type, and a null result ends in a
     * NullPointerException at the double bang.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(resolver.resolve(modelClass.kotlin, Unit, params).unwrap())!!
}
