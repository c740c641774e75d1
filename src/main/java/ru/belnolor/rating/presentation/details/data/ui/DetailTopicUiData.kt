/*
 * List item holding a topic title together with its body text.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DetailTopicUiData(
    val title: String,
    val text: String
) : UiData
