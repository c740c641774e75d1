/*
 * Wraps every special-address card into one list row; its itemId is always the fixed constant, so
 * all instances share a single identity.
 */
package ru.belnolor.address.presentation.common.data

import ru.belnolor.util.android.utils.recycler.UiData

data class SpecialFavoriteItemUiData(
    val specialsUiData: List<SpecialAddressUiData>
) : UiData {
    override val itemId: Any
        get() = UI_DATA_ID

    private companion object {
        private const val UI_DATA_ID = "special"
    }
}
