/*
 * Error subtype that BookingErrorAdapterProvider picks for the quizBlock label. It carries only a
 * nullable quiz error description.
 */
package ru.belnolor.confirmation_booking.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.TypedErrorDto
import ru.belnolor.quiz_api.data.dto.QuizErrorDescriptionDto

data class QuizBlockedErrorDto(
    @SerializedName("description") val description: QuizErrorDescriptionDto?,
) : TypedErrorDto()
