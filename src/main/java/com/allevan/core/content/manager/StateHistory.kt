package com.allevan.core.content.manager

import com.allevan.core.content.recipe.ContentRecipeKey
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When "_states" is missing, the history starts with a single Created state at version 0 rather
 * than an empty list.
 */
@Serializable
internal class StateHistory(
    @SerialName("_states") val states: List<State> = listOf(State.Created(version = 0)),
) : ConditionParameter<StateHistory> {

    override fun serializer(): KSerializer<StateHistory> = Companion.serializer()

    /** Recipe keys of the first processed state, or null if no state was processed. */
    fun getRecipeKeys(): Set<ContentRecipeKey>? =
        states.filterIsInstance<State.Processed>().firstOrNull()?.recipeKeys
}
