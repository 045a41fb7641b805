package settings

/** The person's settings, under the name the list's view model is built with. */
typealias SessionSettings = SettingsRepository
