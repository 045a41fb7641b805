package analyticsscreen

/** A screen as analytics names it, under the name the activity detail gives it. */
typealias AnalyticsScreen = analytics.Screen
