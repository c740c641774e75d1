/*
 * List item pairing a discount title with its value, already formatted as a string.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DetailDiscountUiData(
    val title: String,
    val value: String
) : UiData
