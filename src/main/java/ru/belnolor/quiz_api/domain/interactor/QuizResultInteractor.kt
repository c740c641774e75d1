package ru.belnolor.quiz_api.domain.interactor

import kotlinx.coroutines.flow.Flow

import ru.belnolor.quiz_api.domain.entity.QuizResult

/**
 * Both flows are typed Flow<*>, so collectors must cast elements themselves.
 */
interface QuizResultInteractor {

    /** Flow определения результата квиза */
    fun getResultFlow(): Flow<*>

    /** Сохранить результат квиза */
    fun saveResult(quizResult: QuizResult)

    /** Сбросить весь стейт */
    fun resetState()

    /** Получить времм на которое был устновлон результат квиза */
    fun getResultTime(): Long?

    /** Flow получения результатов квиза из источника */
    fun observeResults(): Flow<*>

    /** Лишить результата текущую сессию */
    fun clearResult()

    /** Пропустить квиз: бронирование продолжается без результата */
    fun skip()
}
