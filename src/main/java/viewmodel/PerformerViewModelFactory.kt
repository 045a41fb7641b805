package viewmodel

import listui.ViewModelFactory
import registration.FeatureParams
import resolution.FeatureResolver

/** Makes the performer detail's view model, as the container binds it. */
class PerformerViewModelFactory(resolver: FeatureResolver) : ViewModelFactory(resolver, FeatureParams())
