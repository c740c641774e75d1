package ru.belnolor.kyc.navigation

import java.io.Serializable

/**
 * [url] is the liveness session link the server sent with its refusal to start the ride;
 * [showDialog] asks the user before the check starts.
 */
data class KycStartParams(
    val url: String,
    val showDialog: Boolean,
) : Serializable
