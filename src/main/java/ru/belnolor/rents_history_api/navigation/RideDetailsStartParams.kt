package ru.belnolor.rents_history_api.navigation

import java.io.Serializable

/**
 * Serializable argument that opens ride details for the rent with this id.
 */
data class RideDetailsStartParams(
    val rentId: String,
    private val title: String = "",
) : Serializable
