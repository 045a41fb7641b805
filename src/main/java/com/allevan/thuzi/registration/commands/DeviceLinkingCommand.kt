/*
 * Decodes a JSON payload that carries a URL and passes that URL, together with the calling
 * fragment, to a DeviceLinker. Parsing uses the Json instance from the injection container and
 * logs any SerializationException before rethrowing it. Execution launches a coroutine on the
 * injected scope, so executeParsed returns without waiting for linking to finish.
 */
package com.allevan.thuzi.registration.commands

import androidx.fragment.app.Fragment
import com.allevan.interfacekit.commands.CommandInfo
import app.commands.AbstractJsonCommand
import logging.logError
import registration.FeatureParams
import injection.koin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import linking.DeviceLinker
import condition.ConditionParameter
import resolution.unwrap

class DeviceLinkingCommand(
    private val linker: DeviceLinker,
    private val scope: CoroutineScope
) : AbstractJsonCommand<DeviceLinkingCommand.DeviceLinkingCommandData>() {
    @Serializable
    class DeviceLinkingCommandData(
        val url: String
    ) : ConditionParameter<DeviceLinkingCommandData> {
        override fun serializer(): KSerializer<DeviceLinkingCommandData> = Companion.serializer()
    }

    override fun parseCommand(commandParameters: JsonElement): DeviceLinkingCommandData {
        val json = unwrap(koin().resolve(Json::class, Unit, FeatureParams())) as Json
        return try {
            // Decoding fails when the url field is missing, because it has no default value.
            json.decodeFromJsonElement<DeviceLinkingCommandData>(commandParameters)
        } catch (e: SerializationException) {
            koin().logger.logError(
                "JsonElement decoding of ${ConditionParameter.Companion.javaClass} went wrong: ${e.message}"
            )
            // The exception is rethrown after logging, so a bad payload never reaches
            // executeParsed.
            throw e
        }
    }

    override fun executeParsed(params: DeviceLinkingCommandData, activity: Fragment) {
        // The linking call runs inside the injected scope, so cancelling that scope also cancels
        // any linking still in progress.
        scope.launch {
            linker.handleDeviceLinking(
                activity = activity,
                url = params.url
            )
        }
    }

    companion object {
        /**
         * This key identifies the command by the string given here.
         */
        val KEY = CommandInfo.Key("Thuzi.DeviceLinking")
    }
}
