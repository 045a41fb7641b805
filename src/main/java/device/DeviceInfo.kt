/*
 * Reads the SDK version once, when the object is built. carrier stays null until a caller sets it.
 */
package device

import android.os.Build

/** This device: its Android version and its network operator, as the telephony info last gave them. */
class DeviceInfo {
    val sdkVersion: Int = Build.VERSION.SDK_INT

    var carrier: String? = null

    fun sdkVersion() = sdkVersion
}
