package ru.belnolor.car.presentation.rent_pause_map

import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.car.presentation.choose_map.data.RentStopMapPinUIData
import ru.belnolor.util.android.utils.recycler.UiData

/** The pause place map as shown: its buttons, the pin and the address line. */
data class RentPauseMapViewState(
    val mapItems: List<UiData>,
    val pinUiData: RentStopMapPinUIData,
    val addressSelectResult: AddressSelectResultUiData,
) {
    fun withData(
        mapItems: List<UiData>,
        pinUiData: RentStopMapPinUIData,
        addressSelectResult: AddressSelectResultUiData,
    ) = copy(mapItems = mapItems, pinUiData = pinUiData, addressSelectResult = addressSelectResult)
}
