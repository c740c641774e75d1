/*
 * A number in the answer row, with the background drawable that marks it.
 */
package ru.belnolor.quiz.presentation.number_task.data

import androidx.annotation.DrawableRes
import ru.belnolor.util.android.utils.recycler.UiData

data class NumberCorrectAnswerUiData(val text: String, @DrawableRes val backgroundRes: Int) : UiData
