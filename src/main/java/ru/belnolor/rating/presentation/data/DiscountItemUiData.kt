/*
 * Holds the display strings of one discount row in a list.
 */
package ru.belnolor.rating.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

data class DiscountItemUiData(
    val iconUrl: String,
    val title: String,
    val amount: String
) : UiData
