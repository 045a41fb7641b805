/*
 * Serializable params for a performer detail layout, linked to PerformerFeature through KEY. Every
 * field except the performer id has a default, so content needs to give only performerId. When no
 * redirectionHash is given, one is built from KEY and that id, so performerId "p1" yields
 * RedirectionHash(KEY, "p1"). That default works only because userId is declared before
 * redirectionHash. The nested classes group the row look, the section title and the analytics
 * name, and each decodes with its own defaults when left out.
 */
package com.allevan.event.performers

import com.allevan.interfacekit.color.DefaultColors
import com.allevan.interfacekit.favorites.FavoriteIcons
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import layout.LayoutData

/**
 * The params of a performer layout: the performer (its "performerId", which a link sets), whether its
 * schedule items show, how their rows look ([performers]) and their section ([scheduleItems]), the
 * layout a tap on one opens (given its "scheduleItemId"), the favourite icon, the status bar and the
 * analytics name.
 */
@Serializable
data class LorbeLorLayoutData(
    @SerialName("performerId") val userId: String,
    val includeScheduleItems: Boolean = true,
    val performers: ItemAppearance = ItemAppearance(),
    val scheduleItems: ScheduleSection = ScheduleSection(),
    val scheduleItemLayoutId: String? = null,
    val favoriteIcon: FavoriteIcons? = null,
    val colorOverride: DefaultColors.StatusBar? = null,
    val analytics: Analytics = Analytics(),
    val redirectionHash: RedirectionHash = RedirectionHash(KEY, userId),
) : LayoutData {
    /** Whether a schedule item row shows its time and its stage. */
    @Serializable
    data class ItemAppearance(val showTime: Boolean = true, val showStage: Boolean = true)

    /** The schedule items' section title (a translation key). */
    @Serializable
    data class ScheduleSection(val title: String = "event.performer.schedule")

    /**
     * The name defaults to "performer" when the content omits it.
     */
    @Serializable
    data class Analytics(val name: String = "performer")

    companion object {
        /**
         * PerformersModule binds PerformerFeature under this key, and it is also the first part of
         * the default redirection hash.
         */
        val KEY = FeatureKey("Event.Performer")
    }
}
