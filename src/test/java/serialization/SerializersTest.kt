/*
 * Checks the JSON serializers for files, instants, zoned date-times and remote state, both ways
 * round. Files travel as their path string. Instants and zoned date-times travel as epoch
 * milliseconds, and a zoned value comes back in the system zone. A remote state is a JSON object
 * of objects. Each test also checks that input of the wrong JSON kind throws
 * SerializationException.
 */
package serialization

import com.allevan.core.remotestate.models.CustomRemoteState
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import serializers.CustomRemoteStateSerializer
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class SerializersTest {
    @Test
    fun fileIsItsPathAndAnythingButAStringFails() {
        assertEquals("\"content/ota.json\"", Json.encodeToString(FileSerializer.INSTANCE, File("content/ota.json")))
        assertEquals(File("content/ota.json"), Json.decodeFromString(FileSerializer.INSTANCE, "\"content/ota.json\""))
        assertThrows(SerializationException::class.java) { Json.decodeFromString(FileSerializer.INSTANCE, "5") }
    }

    @Test
    fun instantIsEpochMillisAndTextFails() {
        // 1.5 milliseconds after the epoch encodes as 1, so sub-millisecond parts are dropped.
        assertEquals("1", Json.encodeToString(InstantSerializer.INSTANCE, Instant.ofEpochSecond(0, 1_500_000)))
        assertEquals(Instant.ofEpochMilli(1_714_557_600_000), Json.decodeFromString(InstantSerializer.INSTANCE, "1714557600000"))
        // An ISO text is rejected; only a JSON number decodes.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(InstantSerializer.INSTANCE, "\"2024-05-01T10:00:00Z\"") }
    }

    @Test
    fun zonedDateTimeKeepsTheInstantInTheProvidersZoneAndTextFails() {
        val tokyo = ZonedDateTime.of(2024, 5, 1, 19, 0, 0, 0, ZoneId.of("Asia/Tokyo"))
        // Tokyo is UTC+9, so 19:00 there encodes as the epoch milliseconds of 10:00 UTC on the
        // same day.
        assertEquals("1714557600000", Json.encodeToString(ZonedDateTimeSerializer.INSTANCE, tokyo))
        val decoded = Json.decodeFromString(ZonedDateTimeSerializer.INSTANCE, "1714557600000")
        assertEquals(tokyo.toInstant(), decoded.toInstant())
        // Only the instant survives the round trip: the decoded value is in the system default
        // zone, not Tokyo.
        assertEquals(ZoneId.systemDefault(), decoded.zone)
        assertThrows(SerializationException::class.java) { Json.decodeFromString(ZonedDateTimeSerializer.INSTANCE, "\"2024-05-01\"") }
    }

    @Test
    fun customRemoteStateIsItsStatesObjectAndAnythingElseFails() {
        val json = """{"favorites":{"42":true}}"""
        val state = Json.decodeFromString(CustomRemoteState.serializer(), json)
        assertEquals(JsonPrimitive(true), state.states["favorites"]!!["42"])
        // Re-encoding gives back the exact input text, with key order and nesting kept.
        assertEquals(json, Json.encodeToString(CustomRemoteStateSerializer, state))
        // Each state must itself be an object, so a number under "favorites" fails.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(CustomRemoteState.serializer(), """{"favorites":5}""") }
    }
}
