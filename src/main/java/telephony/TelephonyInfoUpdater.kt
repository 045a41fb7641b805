/*
 * update copies the operator name onto the device info, then writes it, the network country code
 * and the SDK version into the store's device group in one call.
 */
package telephony

import android.telephony.TelephonyManager
import device.DeviceInfo
import kotlinx.serialization.json.JsonPrimitive
import remotestate.RemoteStateStore

/** Keeps the device's network operator: on [deviceInfo] and in the remote state's "device" group. */
class TelephonyInfoUpdater(private val telephonyManager: TelephonyManager, private val deviceInfo: DeviceInfo) {
    fun update(store: RemoteStateStore) {
        // Set before the map is built, because the map reads the carrier back from deviceInfo.
        deviceInfo.carrier = telephonyManager.networkOperatorName
        store.update(
            "device",
            mapOf(
                "carrier" to JsonPrimitive(deviceInfo.carrier),
                "country" to JsonPrimitive(telephonyManager.networkCountryIso),
                "sdkVersion" to JsonPrimitive(deviceInfo.sdkVersion),
            ),
        )
    }
}
