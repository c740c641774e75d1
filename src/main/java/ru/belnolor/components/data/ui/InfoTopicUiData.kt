/*
 * Immutable list item holding a title and text, with start and end padding that default to zero.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class InfoTopicUiData(
    val title: String,
    val text: String,
    val paddingStart: Int = 0,
    val paddingEnd: Int = 0
) : UiData
