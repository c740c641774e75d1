/*
 * Items of the description list: an image with its drawable and a grid flag, bold text, and plain
 * text.
 */
package ru.belnolor.quiz.presentation.description.data

import androidx.annotation.DrawableRes
import ru.belnolor.util.android.utils.recycler.UiData

sealed class QuizDescriptionUiData : UiData {
    data class Image(@DrawableRes val imageRes: Int, val isGrid: Boolean) : QuizDescriptionUiData()
    data class BoldText(val text: String) : QuizDescriptionUiData()
    data class Text(val text: String) : QuizDescriptionUiData()
}
