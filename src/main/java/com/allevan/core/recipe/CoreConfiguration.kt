package com.allevan.core.recipe

import kotlinx.serialization.Serializable

/** The content's core recipe: the layout the app opens on. */
@Serializable
data class CoreConfiguration(val homeLayout: String)
