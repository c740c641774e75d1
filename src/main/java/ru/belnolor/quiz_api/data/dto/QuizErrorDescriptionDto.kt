/*
 * Gson model of a quiz error payload, where title, body and timeLeft may each be missing and stay
 * null.
 */
package ru.belnolor.quiz_api.data.dto

import com.google.gson.annotations.SerializedName

data class QuizErrorDescriptionDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("timeLeft") val timeLeft: String? = null
)
