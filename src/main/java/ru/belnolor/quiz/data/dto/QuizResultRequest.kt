package ru.belnolor.quiz.data.dto

import com.google.gson.annotations.SerializedName

data class QuizResultRequest(
    @SerializedName("quizId") val quizId: Long,
    @SerializedName("time") val time: Long,
    @SerializedName("invalidQuestions") val invalidQuestions: Int,
    @SerializedName("validQuestions") val validQuestions: Int,
)
