/*
 * Error subtype that BookingErrorAdapterProvider picks for the quizRequired label. It carries the
 * quiz id, time limit, quiz type and description, and each is nullable because Gson leaves any
 * field missing from the JSON as null.
 */
package ru.belnolor.confirmation_booking.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedErrorDto
import ru.belnolor.quiz_api.data.dto.QuizErrorDescriptionDto

data class QuizRequiredErrorDto(
    @SerializedName("quizId") val quizId: Long?,
    @SerializedName("timeLimit") val timeLimit: Long?,
    @SerializedName("quizType") val quizType: String?,
    @SerializedName("description") val description: QuizErrorDescriptionDto?,
) : TypedErrorDto()
