/*
 * Describes the serializable input for a geographic map: the map data plus optional filtering,
 * preselection, background colour, search and analytics settings.
 */
package com.allevan.maps.geomap

import com.allevan.interfacekit.color.Color
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.maps.geomap.data.MapData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import condition.ConditionParameter

/**
 * Only geoJson, showUserLocation and analytics have no default, so JSON lacking any of them fails
 * to decode, while the other fields become null when absent.
 */
@Serializable
data class GeoMapData(
    @SerialName("")
    val geoJson: MapData,
    val filtering: FilteringInfo? = null,
    val preSelectedLocationId: String? = null,
    val hideMapBackgroundColor: Color? = null,
    val showUserLocation: Boolean,
    val search: Search? = null,
    val analytics: Analytics,
) : ConditionParameter<GeoMapData> {

    override fun serializer() = GeoMapData.serializer()

    @Serializable
    data class Search(
        @SerialName("")
        val onTapRouteLink: String,
    )

    @Serializable
    data class Analytics(
        val screenName: String,
    )
}
