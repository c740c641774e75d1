package ru.belnolor.util.domain

/**
 * Ids of this device and app install sent with requests.
 */
interface DeviceIdentificationProvider {

    /**
     * Loads the stored ids, creating the install id on the first run; call before the getters.
     */
    suspend fun initialize()

    /** The Android ID. */
    fun getAid(): String

    /** The id of this app install, kept until the app's data is erased. */
    fun getUuid(): String

    /** The device's id (the Android ID). */
    fun getDeviceId(): String
}
