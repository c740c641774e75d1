/*
 * Holds everything the fixed-price address screen draws at once: the pin, the address result, the
 * toolbar, the sheet rows, the action buttons and the optional area circles on the map.
 */
package ru.belnolor.fix.presentation

import ru.belnolor.address.presentation.common.data.AddressPinUiData
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.util.android.utils.recycler.UiData

data class FixAddressSelectViewState(
    val pinUiData: AddressPinUiData,
    val resultUiData: AddressSelectResultUiData,
    val toolbarUiData: ToolbarUiData,
    val items: List<UiData>,
    val actions: List<ActionButtonWidgetUiData>,
    val circles: DGisCircles?,
)
