@file:JvmName("AnalyticsKeys")

package app.analytics

/** The attribute of an item's name. */
fun AnalyticsKey.Companion.itemName() = AnalyticsKey("item_name")

/** The attribute of an item's id. */
fun AnalyticsKey.Companion.itemId() = AnalyticsKey("item_id")

/** The attribute of an item's label (its name as a screen shows it). */
fun AnalyticsKey.Companion.itemLabel() = AnalyticsKey("item_label")
