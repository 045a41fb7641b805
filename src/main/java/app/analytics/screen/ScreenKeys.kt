@file:JvmName("ScreenKeys")

package app.analytics.screen

import app.analytics.AnalyticsKey

/** The attribute of the screen's name. */
fun AnalyticsKey.Companion.screenName() = AnalyticsKey("screen_name")
