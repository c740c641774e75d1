/*
 * State of the description screen: its list items and its title.
 */
package ru.belnolor.quiz.presentation.description.state

import ru.belnolor.util.android.utils.recycler.UiData

data class QuizDescriptionViewState(
    val items: List<UiData>,
    val title: String,
)
