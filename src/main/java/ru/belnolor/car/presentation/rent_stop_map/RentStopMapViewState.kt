package ru.belnolor.car.presentation.rent_stop_map

import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.car.presentation.choose_map.data.RentStopMapPinUIData
import ru.belnolor.util.android.utils.recycler.UiData

/** The stop place map as shown: its buttons, the pin and the address line. */
data class RentStopMapViewState(
    val mapItems: List<UiData>,
    val pinUIData: RentStopMapPinUIData,
    val lastAddressSelectResultPayload: AddressSelectResultUiData,
)
