/*
 * Serializable launch parameters for address search; carId defaults to an empty string and the
 * payload to null.
 */
package ru.belnolor.address.navigation

import java.io.Serializable

data class AddressSearchStartParams(
    val title: String,
    val inputHint: String,
    val carId: String = "",
    val searchPayload: AddressSearchPayload? = null
) : Serializable
