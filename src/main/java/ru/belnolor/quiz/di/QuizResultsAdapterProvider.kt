/*
 * Builds the Gson adapter factory that reads each quiz result's "type" field and picks the
 * matching QuizResultDto subtype.
 */
package ru.belnolor.quiz.di

import ru.belnolor.network.gson.RuntimeTypeAdapterFactory
import ru.belnolor.quiz.data.dto.QuizResultDto
import ru.belnolor.quiz.domain.data.QuizResultType

object QuizResultsAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<QuizResultDto> {
        // Labels come from QuizResultType and must match the type values the server sends.
        return RuntimeTypeAdapterFactory.of(QuizResultDto::class.java, "type")
            .registerSubtype(QuizResultDto.SuccessResult::class.java, QuizResultType.SUCCESS.label)
            .registerSubtype(QuizResultDto.WarningResult::class.java, QuizResultType.WARNING.label)
            .registerSubtype(QuizResultDto.BlockResult::class.java, QuizResultType.BLOCK.label)
    }

}
