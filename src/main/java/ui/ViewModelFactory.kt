package ui

/** The view model factory, under the name the lists resolve it by. */
typealias ViewModelFactory = viewmodel.ViewModelType
