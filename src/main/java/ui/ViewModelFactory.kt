package ui

/** The factory that resolves a view model bound under its class, under the name the lists use. */
typealias ViewModelFactory = viewmodel.ViewModelType
