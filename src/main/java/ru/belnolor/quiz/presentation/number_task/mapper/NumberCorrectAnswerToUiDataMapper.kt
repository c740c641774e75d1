/*
 * Turns (number, found) pairs into answer-row items. For example, (3, true) becomes "3" on the
 * correct background, and (3, false) becomes "3" on the default background.
 */
package ru.belnolor.quiz.presentation.number_task.mapper

import ru.belnolor.quiz.R
import ru.belnolor.quiz.presentation.number_task.data.NumberCorrectAnswerUiData

class NumberCorrectAnswerToUiDataMapper {

    fun map(answers: List<Pair<Int, Boolean>>): List<NumberCorrectAnswerUiData> = answers.map { (number, found) ->
        NumberCorrectAnswerUiData(number.toString(), if (found) R.drawable.bg_number_correct else R.drawable.bg_number_default)
    }
}
