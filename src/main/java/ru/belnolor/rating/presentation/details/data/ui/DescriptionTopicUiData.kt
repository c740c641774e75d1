/*
 * List item holding a title and its body text for a description section.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DescriptionTopicUiData(
    val title: String,
    val text: String
) : UiData
