/*
 * Gson body sent to finish a SberPay payment, naming its source.
 */
package ru.belnolor.sberpay.data.dto

import com.google.gson.annotations.SerializedName

data class FinishSberPayRequest(
    @SerializedName("source") val source: String,
)
