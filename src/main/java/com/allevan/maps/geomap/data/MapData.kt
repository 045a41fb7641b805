/*
 * Decodes a geo map's GeoJSON with kotlinx.serialization. The type fields default to
 * FeatureCollection and Point when absent, and only each feature's id and coordinates are
 * required.
 */
package com.allevan.maps.geomap.data

import com.allevan.interfacekit.color.Color
import com.google.android.gms.maps.model.LatLng
import kotlinx.serialization.Serializable

/** A geo map's GeoJSON: a FeatureCollection of points, each a location with its name and pin style. */
@Serializable
data class MapData(val type: String = "FeatureCollection", val features: List<Feature> = emptyList()) {
    /** A point of the map; its [id] is the location's. */
    @Serializable
    data class Feature(val id: String, @JvmField val geometry: Geometry, val properties: Properties = Properties()) {
        val style get() = properties.style
    }

    /** A GeoJSON Point: [coordinates] are longitude, then latitude. */
    @Serializable
    data class Geometry(val type: String = "Point", val coordinates: List<Double>) {
        /**
         * GeoJSON gives longitude first, but LatLng takes latitude first, so [13.4, 52.5] becomes
         * LatLng(52.5, 13.4). Fewer than two coordinates throw IndexOutOfBoundsException, and any
         * after the second are ignored.
         */
        fun getPosition() = LatLng(coordinates[1], coordinates[0])
    }

    @Serializable
    data class Properties(val name: String? = null, val style: Style? = null)

    /** How a pin looks: its [type] ("nativePin" or "dot"), its colours and the image of its [glyph]. */
    @Serializable
    data class Style(
        @JvmField val type: String? = null,
        @JvmField val markerColor: Color? = null,
        @JvmField val glyphColor: Color? = null,
        val glyph: String? = null,
    )
}
