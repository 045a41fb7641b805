package viewmodelfactory

/** The view model factory, under the name the activity detail resolves it by. */
typealias ViewModelFactory = viewmodel.ViewModelType
