package com.allevan.maps.recipe

/** What the locations list shows of a location: its name, subtitle and images. */
data class LocationDetailConfigurationData(
    @JvmField val name: String,
    @JvmField val subtitle: String?,
    @JvmField val images: List<String>?,
)
