/*
 * One cell of the form grid: the option it answers, its drawable, its colour int, and whether it
 * is selected.
 */
package ru.belnolor.quiz.presentation.form_task.data

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import ru.belnolor.quiz.domain.data.form_task.QuizFormTaskOption
import ru.belnolor.util.android.utils.recycler.UiData

data class FormUiData(
    val value: QuizFormTaskOption,
    @DrawableRes val imageRes: Int,
    @ColorInt val color: Int,
    val isSelected: Boolean,
) : UiData
