/*
 * Describes a quiz result response parsed by Gson, where the JSON "type" value selects one of
 * three subtypes and all of them share the optional result id.
 */
package ru.belnolor.quiz.data.dto

import com.google.gson.annotations.SerializedName

import ru.belnolor.quiz_api.data.dto.QuizErrorDescriptionDto

sealed class QuizResultDto {

    @SerializedName("quizResultId")
    val quizResultId: Long? = null

    /**
     * Holds the subtype discriminator, which the adapter factory reads under the same field name.
     */
    @SerializedName("type")
    private val type: String? = null

    data class BlockResult(
        @SerializedName("description")
        val description: QuizErrorDescriptionDto? = null
    ) : QuizResultDto()

    object SuccessResult : QuizResultDto()

    data class WarningResult(
        @SerializedName("description")
        val description: QuizErrorDescriptionDto? = null
    ) : QuizResultDto()

}
