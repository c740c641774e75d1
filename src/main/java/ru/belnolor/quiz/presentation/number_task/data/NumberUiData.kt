/*
 * A cell of the number grid: the number's text and its status.
 */
package ru.belnolor.quiz.presentation.number_task.data

import ru.belnolor.quiz.domain.data.number_task.NumberStatus
import ru.belnolor.util.android.utils.recycler.UiData

data class NumberUiData(val number: String, val status: NumberStatus) : UiData
