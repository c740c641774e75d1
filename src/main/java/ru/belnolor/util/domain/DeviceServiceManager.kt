package ru.belnolor.util.domain

interface DeviceServiceManager {
    /**
     * True when the device's location service is switched on.
     */
    fun isLocationEnabled(): Boolean
}
