/*
 * Links the device by posting to a url and decoding the answer. For a registration, it stores the
 * token and card ids as Thuzi state, then shows a toast. Every failure along the way is caught and
 * logged, so the caller only ever sees the toast.
 */
package linking

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.allevan.thuzi.localstorage.ThuziState
import com.allevan.thuzi.registration.model.RegistrationData
import com.allevan.thuzi.registration.model.RegistrationResponse
import http.HttpClient
import http.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import localization.localize
import logging.Logger
import logging.logError
import storage.LocalStorage
import store.thuziStorage

/**
 * Links this device to an attendee's registration: posts to the link's url, keeps the registration it answers as the
 * stored Thuzi state (its token, and the attendee's virtual access cards where the answer carries them: what the
 * Thuzi conditions read) and tells the outcome.
 */
class DeviceLinker(private val httpClient: HttpClient, private val json: Json, private val storage: LocalStorage, private val logger: Logger) {

    /** The Thuzi state of the registration this device is linked to. */
    internal val state get() = thuziStorage(storage.store).state()

    /**
     * Any exception, whether from the connection, a non-2xx status or decoding, is logged and
     * counts as not linked. An answer of another type is not kept and also counts as failed.
     */
    suspend fun handleDeviceLinking(activity: Fragment, url: String) {
        val linked = try {
            val request = Request.Builder().apply { url(url); method("POST", "") }.build()
            // first() takes the single body the client emits.
            val response = json.decodeFromString(RegistrationResponse.serializer(), httpClient.execute(request, null).first().decodeToString())
            if (response.type == "registration") keep(json.decodeFromJsonElement(RegistrationData.serializer(), response.data))
            response.type == "registration"
        } catch (e: Exception) {
            logger.logError("Device linking with $url failed", e)
            false
        }
        // The toast is shown on the main thread. A fragment no longer attached has no context, so
        // no toast appears.
        withContext(Dispatchers.Main) {
            val context = activity.context ?: return@withContext
            val message = if (linked) "thuzi.registration.device_linked" else "thuzi.registration.device_linking_failed"
            Toast.makeText(context, context.localize(message), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Replaces the stored state; without an attendee or cards, the card list is null.
     */
    private fun keep(registration: RegistrationData) =
        state.set(ThuziState(registration.authToken, registration.attendee?.virtualAccessCards?.map { it.id }))
}
