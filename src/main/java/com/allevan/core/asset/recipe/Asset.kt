/*
 * Serializable record of a named asset with its URL, an on-demand flag and optional named formats,
 * each a crop given by origin point and size.
 */
package com.allevan.core.asset.recipe

import kotlinx.serialization.Serializable

@Serializable
data class Asset(
    val name: String,
    val url: String,
    val onDemandOnly: Boolean? = false,
    val formats: Map<String, Format>? = emptyMap(),
) {
    /**
     * Name-only asset: empty URL, not on-demand and no formats.
     */
    constructor(name: String) : this(name, "", false, emptyMap())

    @Serializable
    data class Format(
        val origin: Point,
        val size: Size,
    ) {
        @Serializable
        data class Point(
            val x: Int,
            val y: Int,
        )
        @Serializable
        data class Size(
            val width: Int,
            val height: Int,
        )

        enum class Kind(val value: String) {
            THUMBNAIL("thumbnail");
        }
    }
}
