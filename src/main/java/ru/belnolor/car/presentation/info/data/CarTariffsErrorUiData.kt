/*
 * Holds an error item for the tariffs list, with message text and a required click target, keyed
 * by the given id.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class CarTariffsErrorUiData(
    private val id: String,
    val text: String,
    val clickData: ClickData,
) : UiData {

    override val itemId = id
}
