/*
 * List row holding a statistics topic's title and body text.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class StatTopicUiData(
    val title: String,
    val text: String
) : UiData
