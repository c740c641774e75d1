/*
 * Gson body sent with the consent answer: car id, document id and the yes/no flag.
 */
package ru.belnolor.cars_partner.data.dto

import com.google.gson.annotations.SerializedName

data class ConsentRequestDto(
    @SerializedName("carId") val carId: Int,
    @SerializedName("documentId") val documentId: Int,
    @SerializedName("consent") val consent: Boolean,
)
