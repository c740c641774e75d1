/*
 * Holds the optional level and place text inputs as one list item whose id is always "parking".
 */
package ru.belnolor.car.presentation.parking

import ru.belnolor.design_system.components.text_input.delegate.TextInputUiData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class ParkingPlaceUiData(
    val level: TextInputUiData?,
    val place: TextInputUiData?,
) : UiData {

    override val itemId: String
        get() = "parking"
}
