/*
 * Defines the detail layout's input. Only activityId and analytics are required; every other field
 * has a default. redirectionHash stays null in content and is filled in by ActivityDetailFeature.
 */
package com.allevan.event.activity

import com.allevan.interfacekit.favorites.FavoritesEditing
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * An activity's detail: the activity with [activityId], its schedule items (past ones too with [showAll])
 * in [itemsLayout] and [itemsStyle], the layout a tapped item opens, the widget collections shown with it
 * ([collections]) and the favourite icons.
 */
@Serializable
data class ActivityDetailLayoutData(
    val activityId: Long,
    val showAll: Boolean = false,
    val scheduleItemRoute: String? = null,
    val itemsLayout: ItemsLayout = ItemsLayout(),
    val itemsStyle: String = "activityDetail",
    val collections: List<WidgetCollectionCellLayoutData> = emptyList(),
    val favoritesEditing: FavoritesEditing? = null,
    val analytics: Analytics,
    val redirectionHash: RedirectionHash? = null,
) : ConditionParameter<ActivityDetailLayoutData> {
    /** The schedule items' header (a translation key) and whether a row shows its stage. */
    @Serializable
    data class ItemsLayout(val title: String? = null, val showStage: Boolean = true)

    /**
     * Names the screen for analytics.
     */
    @Serializable
    data class Analytics(val name: String)

    /**
     * Returns the generated serializer.
     */
    override fun serializer(): KSerializer<ActivityDetailLayoutData> = Companion.serializer()
}
