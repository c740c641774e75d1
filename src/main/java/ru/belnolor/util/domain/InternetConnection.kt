package ru.belnolor.util.domain

interface InternetConnection {
    /**
     * True while the device has an active network.
     */
    val isConnected: Boolean
}
