package com.allevan.interfacekit.editorial

import b9.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
class EditorialPageData(val fileName: String, val analytics: Analytics) : ConditionParameter<EditorialPageData> {

    override fun typeSerializer(): KSerializer<EditorialPageData> = serializer()

    @Serializable
    class Analytics(val screenName: String)
}
