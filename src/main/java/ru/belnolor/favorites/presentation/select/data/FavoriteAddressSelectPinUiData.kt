/*
 * Models the selection map pin as either a bare pointer or a pin carrying address pin data.
 */
package ru.belnolor.favorites.presentation.select.data

import ru.belnolor.address.presentation.common.data.AddressPinUiData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class FavoriteAddressSelectPinUiData : UiData {

    object Pointer : FavoriteAddressSelectPinUiData()

    data class Pin(val data: AddressPinUiData) : FavoriteAddressSelectPinUiData()
}
