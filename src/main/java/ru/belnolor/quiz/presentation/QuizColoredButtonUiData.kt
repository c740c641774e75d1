package ru.belnolor.quiz.presentation

import ru.belnolor.util.android.utils.recycler.UiData

/** A dialog button that reports its [key] when tapped. */
data class QuizColoredButtonUiData(val key: String, val text: String) : UiData
