/*
 * Title list item for discount info, with a title, a subtitle and an amount already formatted as
 * text.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DiscountInfoTitleUiData(
    val title: String,
    val subtitle: String,
    val amount: String
) : UiData
