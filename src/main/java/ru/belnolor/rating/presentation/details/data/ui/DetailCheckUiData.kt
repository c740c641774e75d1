/*
 * List item with a title, a subtitle and a checked flag for its state.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DetailCheckUiData(
    val checked: Boolean,
    val title: String,
    val subtitle: String
) : UiData
