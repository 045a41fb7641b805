package com.allevan.thuzi.conditions

// Supplies the generated serializer of CustomAnswerCondition.Method on demand.
object SerializerProvider : () -> Any {
    override fun invoke(): Any = CustomAnswerCondition.Method.serializer()
}
