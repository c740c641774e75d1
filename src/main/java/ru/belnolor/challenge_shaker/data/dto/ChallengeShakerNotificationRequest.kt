/*
 * Gson body sending a challenge identifier with its notification switch state under "isSwitched".
 */
package ru.belnolor.challenge_shaker.data.dto

import com.google.gson.annotations.SerializedName

internal data class ChallengeShakerNotificationRequest(
    @SerializedName("challengeId")
    private val challengeId: String,
    @SerializedName("isSwitched")
    private val isSwitched: Boolean,
)
