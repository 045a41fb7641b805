package event.viewmodel.factory

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.io.AppContext
import registration.FeatureParams
import util.asViewModelFactory
import viewmodel.ViewModelType

// Resolves the view model factory, passing the produced parameters (or none) on to the resolver.
internal fun viewModelFactoryProducer(parametersProducer: (() -> List<Any?>)?): () -> ViewModelProvider.Factory =
    {
        val parameters = parametersProducer?.invoke()?.toTypedArray() ?: emptyArray()
        asViewModelFactory(
            AppContext.getResolver().get(ViewModelType::class, Unit, FeatureParams(*parameters))
        )
    }

// Reads the view model store from the produced owner.
internal fun viewModelStoreProducer(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore =
    {
        ownerProducer().viewModelStore
    }

/** Gives the container's view model factory, for `by viewModels(factoryProducer = ...)`. */
class KoinViewModelInitializer {
    val viewModelFactory: ViewModelProvider.Factory get() = viewModelFactoryProducer(null)()
}
