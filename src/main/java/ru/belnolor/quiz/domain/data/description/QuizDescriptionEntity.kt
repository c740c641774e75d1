/*
 * Content of a quiz description screen, as a number variant or a form variant; only the form
 * variant says whether its image is shown as a grid.
 */
package ru.belnolor.quiz.domain.data.description

import androidx.annotation.DrawableRes

sealed class QuizDescriptionEntity {
    abstract val spaceHeight: Int
    /**
     * Must hold a drawable resource id; the getter annotation lets lint check it.
     */
    @get:DrawableRes
    abstract val imageRes: Int
    abstract val title: String
    abstract val text: String

    data class Number(
        override val spaceHeight: Int,
        override val imageRes: Int,
        override val title: String,
        override val text: String,
    ) : QuizDescriptionEntity()

    data class Form(
        override val spaceHeight: Int,
        override val imageRes: Int,
        override val title: String,
        override val text: String,
        val isGrid: Boolean,
    ) : QuizDescriptionEntity()
}
