/*
 * Decodes sample JSON for several core and thuzi data classes with the app's Json instance and
 * checks the fields it maps, including JSON keys that differ from property names, optional keys
 * and defaults. One test works through the classes in turn, and each decode stands on its own.
 */
package com.allevan.core

import app.io.AppContext
import com.allevan.core.asset.recipe.Asset
import com.allevan.core.asset.recipe.AssetsConfiguration
import com.allevan.core.content.manager.StateHistory
import com.allevan.core.content.ota.OTAContent
import com.allevan.core.content.recipe.ContentRecipeKey
import com.allevan.core.deferredcommand.DeferredCommandKey
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.thuzi.eventpass.initializer.EventPassData
import com.allevan.thuzi.registration.initializer.RegistrationData
import com.allevan.thuzi.services.attendee.Attendee
import com.allevan.core.deferredcommand.DeferredCommandState
import com.allevan.core.services.manager.ServicesConfiguration
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class CoreDataDecodingTest {
    @Test
    fun coreDataClassesDecodeFromContent() {
        val json = AppContext.getResolver().get<Json>()

        // The "date" string becomes creationDate as a ZonedDateTime, and "type":"beta" maps to the
        // Beta enum value.
        val ota = json.decodeFromString(OTAContent.serializer(), """{"project":"egx","date":"2024-05-01T10:00:00Z","version":3,"type":"beta","schema":2}""")
        assertEquals(ZonedDateTime.parse("2024-05-01T10:00:00Z"), ota.creationDate)
        assertEquals(OTAContent.Type.Beta, ota.versionType)
        // With no date and a type string it does not map, the decode still succeeds: creationDate
        // is null, the raw string stays in typeString, and versionType is null.
        val nightly = json.decodeFromString(OTAContent.serializer(), """{"project":"egx","version":4,"type":"nightly","schema":2}""")
        assertEquals("nightly" to null, nightly.typeString to nightly.versionType)
        assertNull(nightly.creationDate)

        // Only the processed state lists recipe keys, and getRecipeKeys returns them as a set of
        // ContentRecipeKey.
        val history = json.decodeFromString(StateHistory.serializer(), """{"_states":[{"type":"created","version":1},{"type":"processed","version":1,"recipeKeys":["CoreConfiguration"]}]}""")
        assertEquals(setOf(ContentRecipeKey("CoreConfiguration")), history.getRecipeKeys())
        // With no recorded states, getRecipeKeys gives null rather than an empty set.
        assertNull(json.decodeFromString(StateHistory.serializer(), "{}").getRecipeKeys())

        // The JSON key imagePlaceholderName is read into customImagePlaceholderName.
        val assets = json.decodeFromString(AssetsConfiguration.serializer(), """{"imagePlaceholderName":"placeholder","project":"egx","assets":[{"name":"logo","url":"logo.png","formats":{"thumbnail":{"origin":{"x":0,"y":4},"size":{"width":64,"height":32}}}}]}""")
        assertEquals("placeholder", assets.customImagePlaceholderName)
        // The third Asset argument is false when the JSON leaves it out. The thumbnail format maps
        // origin x 0, y 4 and size 64 by 32 into Point(0, 4) and Size(64, 32).
        assertEquals(Asset("logo", "logo.png", false, mapOf("thumbnail" to Asset.Format(Asset.Format.Point(0, 4), Asset.Format.Size(64, 32)))), assets.assets.single())

        // Each enabled service name maps to its Settings, here "push" with startAtLaunch true.
        val services = json.decodeFromString(ServicesConfiguration.serializer(), """{"enabledAndroidServices":{"push":{"startAtLaunch":true}}}""")
        assertEquals(mapOf("push" to ServicesConfiguration.Settings(true)), services.enabledAndroidServices)

        val registration = json.decodeFromString(RegistrationData.serializer(), """{"onSuccessFeatureInfo":{"key":"InterfaceKit.Sample"},"registrationUrl":"https://example.org/register"}""")
        // The nested feature info's key decodes into a FeatureKey wrapping the plain string.
        assertEquals(FeatureKey("InterfaceKit.Sample") to "https://example.org/register", registration.onSuccessFeatureInfo?.key to registration.registrationUrl)
        assertEquals("Check-in", json.decodeFromString(EventPassData.serializer(), """{"analytics":{"screenName":"Check-in"}}""").analytics.screenName)
        // customAnswers keeps a null entry in its place in the list.
        val attendee = json.decodeFromString(Attendee.serializer(), """{"email":"ana@example.org","customAnswers":["yes",null]}""")
        assertEquals(listOf("yes", null), attendee.customAnswers)

        val deferred = json.decodeFromString(DeferredCommandState.serializer(), """{"key":{"key":"sync"},"data":[1,2]}""")
        // The number array decodes into a byte array holding 1 and 2, and toList lets it be
        // compared by content.
        assertEquals(DeferredCommandKey("sync") to listOf<Byte>(1, 2), deferred.key to deferred.data!!.toList())
    }
}
