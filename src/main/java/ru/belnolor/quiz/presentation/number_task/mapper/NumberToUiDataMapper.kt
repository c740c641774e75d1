/*
 * Turns (grid position, number) pairs into grid cells that show the second element as text. map
 * leaves every cell DEFAULT. mapWithStatus marks only pairs whose first element equals index; for
 * example, with index 2 the pair (2, 7) shows "7" with the status.
 */
package ru.belnolor.quiz.presentation.number_task.mapper

import ru.belnolor.quiz.domain.data.number_task.NumberStatus
import ru.belnolor.quiz.presentation.number_task.data.NumberUiData

class NumberToUiDataMapper {

    fun map(numbers: List<Pair<Int, Int>>): List<NumberUiData> =
        numbers.map { NumberUiData(it.second.toString(), NumberStatus.DEFAULT) }

    /** The number at grid position [index] gets [status]. */
    fun mapWithStatus(numbers: List<Pair<Int, Int>>, index: Int, status: NumberStatus): List<NumberUiData> =
        numbers.map { NumberUiData(it.second.toString(), if (it.first == index) status else NumberStatus.DEFAULT) }
}
