/*
 * Defines the serializable steps of a content's life: created at a version, then processed at a
 * version with the recipe keys it holds.
 */
package com.allevan.core.content.manager

import com.allevan.core.content.recipe.ContentRecipeKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A step in the life of a project's content. */
@Serializable
internal sealed class State {
    /**
     * Serialized with the type name "created".
     */
    @Serializable
    @SerialName("created")
    data class Created(val version: Int) : State()

    /**
     * Serialized with the type name "processed"; recipeKeys is a set, so a key appears once.
     */
    @Serializable
    @SerialName("processed")
    data class Processed(val version: Int, val recipeKeys: Set<ContentRecipeKey>) : State()
}
