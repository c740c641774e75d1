/*
 * List item showing a titled range whose from and to bounds are already strings.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DescriptionRangeUiData(
    val title: String,
    val from: String,
    val to: String
) : UiData
