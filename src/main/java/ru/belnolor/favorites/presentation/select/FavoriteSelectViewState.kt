package ru.belnolor.favorites.presentation.select

import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.favorites.presentation.select.data.FavoriteAddressSelectPinUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The location may be chosen where the bare pointer shows; a labelled pin marks a spot that can't.
 */
data class FavoriteSelectViewState(
    val resultUiData: AddressSelectResultUiData,
    val toolbarUiData: ToolbarUiData,
    val items: List<UiData>,
    val pinUiData: FavoriteAddressSelectPinUiData,
    val isAddBtnDone: Boolean,
) {
    val isLocationAllowed: Boolean get() = pinUiData is FavoriteAddressSelectPinUiData.Pointer
}
