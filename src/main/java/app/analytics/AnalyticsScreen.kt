package app.analytics

/** A screen as analytics names it, under the name the detail screens use. */
typealias AnalyticsScreen = analytics.Screen
