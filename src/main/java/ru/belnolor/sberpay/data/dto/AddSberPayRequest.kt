/*
 * Gson body sent to add SberPay: the success return URL and source.
 */
package ru.belnolor.sberpay.data.dto

import com.google.gson.annotations.SerializedName

data class AddSberPayRequest(
    @SerializedName("successUrl") val successUrl: String,
    @SerializedName("source") val source: String,
)
