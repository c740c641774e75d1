/*
 * Declares read access to the device id, device model and app version, each as a String.
 */
package ru.belnolor.util.domain

interface DeviceSettingsManager {
    fun getDeviceId(): String
    fun getDeviceModel(): String
    fun getAppVersion(): String
}
