/*
 * Gson body for a draw request, holding only the challenge identifier.
 */
package ru.belnolor.challenge_shaker.data.dto

import com.google.gson.annotations.SerializedName

internal data class ChallengeShakerDrawRequest(
    @SerializedName("challengeId")
    private val challengeId: String,
)
