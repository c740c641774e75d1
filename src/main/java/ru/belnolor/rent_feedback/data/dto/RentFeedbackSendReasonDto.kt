/*
 * One reason to send, given by its id. The message and image strings are optional and null by
 * default.
 */
package ru.belnolor.rent_feedback.data.dto

import com.google.gson.annotations.SerializedName

data class RentFeedbackSendReasonDto(

    @SerializedName("id")
    val id: String?,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("images")
    val images: List<String>? = null
)
