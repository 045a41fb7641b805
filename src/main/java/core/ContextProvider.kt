package core

/** The app's context for view models, under the name the detail loader uses. */
typealias ContextProvider = eventinfo.StateHolder
