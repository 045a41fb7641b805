package localization

/** The content's texts, under the name the notification settings use. */
typealias Localizer = LocalizedStringResolver
