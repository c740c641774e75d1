/*
 * Request body that serializes to {"isBonusUsageEnabled": true} or to false.
 */
package ru.belnolor.wallet.data.dto

import com.google.gson.annotations.SerializedName

data class BonusUsingStateRequestDto(
    @SerializedName("isBonusUsageEnabled")
    val isBonusUsageEnabled: Boolean,
)
