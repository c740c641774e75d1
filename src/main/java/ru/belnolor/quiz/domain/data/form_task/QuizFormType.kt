package ru.belnolor.quiz.domain.data.form_task

import androidx.annotation.DrawableRes
import ru.belnolor.quiz.R

/** The form the user has to find among the others in the form task. */
enum class QuizFormType(@DrawableRes val imageRes: Int) {
    CIRCLE(R.drawable.quiz_form_circle),
    SQUARE(R.drawable.quiz_form_square),
    RING(R.drawable.quiz_form_ring),
}
