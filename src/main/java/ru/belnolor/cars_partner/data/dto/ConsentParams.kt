/*
 * Gson model for a consent request's input; each field is nullable and defaults to null.
 */
package ru.belnolor.cars_partner.data.dto

import com.google.gson.annotations.SerializedName

data class ConsentParams(
    @SerializedName("carId")
    val carId: Int? = null,
    @SerializedName("documentId")
    val documentId: Int? = null,
    @SerializedName("consent")
    val consent: Boolean? = null
)
