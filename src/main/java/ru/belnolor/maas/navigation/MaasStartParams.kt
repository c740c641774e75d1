package ru.belnolor.maas.navigation

import java.io.Serializable

/** The MaaS offer of the vehicle a deeplink names. */
data class MaasStartParams(val vehicleNumber: String) : Serializable
