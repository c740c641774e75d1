/*
 * Gives facts about the device and app: the Android ID, a manufacturer-and-model string and the
 * installed version name.
 */
package ru.belnolor.util.android.domain

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import ru.belnolor.util.domain.DeviceSettingsManager

class DeviceSettingsManagerImpl(private val context: Context) : DeviceSettingsManager {

    /**
     * The Android ID of this device and app signer.
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * Manufacturer and model joined by one space, e.g. "Acme X1".
     */
    override fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /**
     * A missing version name becomes an empty string.
     */
    override fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
