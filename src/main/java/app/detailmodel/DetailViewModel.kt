package app.detailmodel

/** A detail screen's view model, of any kind of id. */
typealias DetailViewModel = base.DetailViewModel<*>
