package injection

/** The container's provider, under the name the notification settings use. */
typealias Provider<T> = resolution.Provider<T>
