/*
 * Gives the device's Android ID and an app-generated UUID. The UUID is created once, kept in
 * shared preferences and cached in memory. initialize reads or creates it on the IO dispatcher.
 */
package ru.belnolor.util.android.domain

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.belnolor.util.domain.DeviceIdentificationProvider

class DeviceIdentificationProviderImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
) : DeviceIdentificationProvider {

    @Volatile
    private var uuid: String? = null

    override suspend fun initialize() {
        withContext(Dispatchers.IO) { getUuid() }
    }

    @SuppressLint("HardwareIds")
    override fun getAid(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * Synchronized so two first calls cannot create two UUIDs. Lookup order is memory, then
     * preferences, then a new random UUID saved with apply.
     */
    @Synchronized
    override fun getUuid(): String = uuid ?: (preferences.getString(KEY_UUID, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_UUID, it).apply() })
        .also { uuid = it }

    override fun getDeviceId(): String = getAid()

    private companion object {
        const val KEY_UUID = "PREF_DEVICE_UUID"
    }
}
