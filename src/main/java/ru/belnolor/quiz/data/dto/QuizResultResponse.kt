package ru.belnolor.quiz.data.dto

import com.google.gson.annotations.SerializedName

data class QuizResultResponse(
    @SerializedName("payload") val payload: QuizResultDto,
)
