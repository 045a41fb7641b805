/*
 * Declares the contract of a condition. The content's JSON params are decoded once into a typed T,
 * and that value is then passed to isSatisfied for the current answer and to observe for the
 * answers over time.
 */
package condition

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

/**
 * A condition the content can name (by its ConditionInfo.Key, with params): it decodes its params and
 * answers whether it is satisfied, now and as it changes. Bound in the container under its key.
 */
abstract class Condition<T : ConditionParameter<T>>(val version: Int) {
    abstract fun decodeParameter(conditionParameters: JsonElement): T

    abstract fun isSatisfied(parameter: T): Boolean

    abstract fun observe(parameter: T): Flow<Boolean>
}
