package com.allevan.maps.geomap

import com.allevan.interfacekit.color.Color
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.maps.geomap.data.MapData
import kotlinx.serialization.Serializable

/** What a geo map shows, made from its GeoMapData, and the hash it is kept under in GeoMapLayoutStorage. */
@Serializable
data class GeoMapLayoutData(
    val geoJson: MapData,
    val filtering: FilteringInfo? = null,
    val preSelectedLocationId: String? = null,
    val hideMapBackgroundColor: Color? = null,
    val showUserLocation: Boolean = false,
    val search: GeoMapData.Search? = null,
    val analytics: GeoMapData.Analytics,
    val redirectionHash: RedirectionHash,
)
