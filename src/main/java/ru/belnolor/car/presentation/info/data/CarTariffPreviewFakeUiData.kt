/*
 * Holds a fake tariff preview item with a button style and a visibility flag, keyed by the given
 * id.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.deli_ui_kit.button.ActionButtonStyle
import ru.belnolor.util.android.utils.recycler.UiData

data class CarTariffPreviewFakeUiData(
    private val id: String,
    val style: ActionButtonStyle,
    val visible: Boolean
) : UiData {

    override val itemId: String = id
}
