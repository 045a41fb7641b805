package com.allevan.core.content.recipe

import kotlinx.serialization.Serializable

/** The name of one of the content's recipes, such as "CoreConfiguration". */
@Serializable
@JvmInline
value class ContentRecipeKey(val name: String)
