package ru.belnolor.quiz.domain.interactor.number_task

import ru.belnolor.quiz.domain.data.number_task.NumberCheckResult
import ru.belnolor.quiz.domain.exceptions.IncorrectNumberEnteredException

/**
 * The number task: the numbers 1..[TARGET_COUNT] have to be tapped in order in a shuffled grid of
 * [spanCount] x [spanCount] numbers.
 */
class QuizNumberTaskInteractor {

    val spanCount = SPAN_COUNT

    /** The targets in order, none found yet. */
    suspend fun getAnswers(): List<Pair<Int, Boolean>> = (1..TARGET_COUNT).map { it to false }

    /** The grid: position to number. */
    suspend fun getNumbers(): List<Pair<Int, Int>> =
        (1..SPAN_COUNT * SPAN_COUNT).shuffled().mapIndexed { index, number -> index to number }

    /** Accepts [answer] if it is the first target not found yet, or throws. */
    suspend fun checkAnswer(answers: List<Pair<Int, Boolean>>, answer: String): NumberCheckResult {
        val expected = answers.firstOrNull { !it.second }?.first
            ?: return NumberCheckResult(answers, isCompleted = true)
        if (answer.toIntOrNull() != expected) throw IncorrectNumberEnteredException(expected, answer)
        val updated = answers.map { if (it.first == expected) it.first to true else it }
        return NumberCheckResult(updated, isCompleted = updated.all { it.second })
    }

    private companion object {
        const val SPAN_COUNT = 3
        const val TARGET_COUNT = 5
    }
}
