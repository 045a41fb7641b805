/*
 * Evaluates a condition named in content. The Condition bound under the key is resolved, its
 * params are decoded into that condition's own parameter type, and the condition is asked once or
 * observed.
 */
package com.allevan.core.conditions

import condition.Condition
import condition.ConditionParameter
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement
import resolution.FeatureResolver

/** Whether the condition the content names in [info] holds now: the Condition bound under its key decodes its params and answers. */
fun FeatureResolver.isSatisfied(info: ConditionInfo): Boolean = condition(info).answer(info.params)

/** Whether the condition the content names in [info] holds, now and after each change. */
fun FeatureResolver.observe(info: ConditionInfo): Flow<Boolean> = condition(info).follow(info.params)

/**
 * The key is the binding's qualifier. An unbound key fails here, inside resolve.
 */
private fun FeatureResolver.condition(info: ConditionInfo): Condition<*> = resolve(Condition::class, info.key)

/**
 * The generic helper captures the star-projected type, so the decoded parameter and isSatisfied
 * share one T without a cast.
 */
private fun <T : ConditionParameter<T>> Condition<T>.answer(params: JsonElement) = isSatisfied(decodeParameter(params))

private fun <T : ConditionParameter<T>> Condition<T>.follow(params: JsonElement) = observe(decodeParameter(params))
