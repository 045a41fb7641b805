package app.analyticsproperties

import app.analytics.key.AnalyticsKey

/** An analytics event's attribute, under the name the detail screens use. */
typealias AnalyticsProperty = AnalyticsKey

/** The id of the item a screen shows. */
fun AnalyticsKey.Companion.itemId() = AnalyticsKey("item_id")

/** The label (name) of the item a screen shows. */
fun AnalyticsKey.Companion.itemLabel() = AnalyticsKey("item_label")
