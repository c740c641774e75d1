/*
 * Row data for one search result: primary and secondary text plus the suggestion behind it.
 */
package ru.belnolor.address.presentation.common.data

import ru.belnolor.address.domain.entity.AddressSuggestion
import ru.belnolor.util.android.utils.recycler.UiData

data class SearchItemUiData(
    val primary: String,
    val secondary: String,
    val payload: AddressSuggestion
) : UiData
