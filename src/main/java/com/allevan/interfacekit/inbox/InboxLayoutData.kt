/*
 * Decodes an inbox layout's params with every field defaulted, so an empty JSON object is valid.
 * It gives no languages, no time zone, no top bar, status bar or image, and the screen name
 * "inbox".
 */
package com.allevan.interfacekit.inbox

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.Serializable
import layout.LayoutData
import com.allevan.interfacekit.color.DefaultColors

/**
 * The params of an inbox layout: the languages its notifications are written in, the time zone its
 * dates are read in (else the app's), its top bar title and empty-state image, its status bar and its
 * analytics screen name.
 */
@Serializable
data class InboxLayoutData(
    val localizedContent: List<String> = emptyList(),
    val timeZone: String? = null,
    val topBar: TopBar? = null,
    val statusBar: DefaultColors.StatusBar? = null,
    val emptyImage: String? = null,
    val analytics: Analytics = Analytics(),
    val redirectionHash: RedirectionHash? = null,
) : LayoutData {
    @Serializable
    data class TopBar(val title: String? = null)

    @Serializable
    data class Analytics(val screenName: String = "inbox")
}
