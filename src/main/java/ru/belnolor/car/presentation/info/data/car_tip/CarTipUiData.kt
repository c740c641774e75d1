package ru.belnolor.car.presentation.info.data.car_tip

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Модель для отображения карточки с иконкой и текст которая c помощью [ClickData]
 * может выполнить определенное действие при нажатии.
 */
data class CarTipUiData(
    val id: String,
    val text: ComponentText,
    val iconStart: ComponentIcon.Image? = null,
    val iconStartWidth: Int? = null,
    val iconEnd: ComponentIcon.Image? = null,
    val style: CarTipStyle = CarTipStyle.createSolidStyle(),
    val clickData: ClickData? = null
) : UiData {

    override val itemId: String get() = id

    /**
     * Returns true only when a ClickData was supplied; tips built with the default null clickData
     * return false.
     */
    fun hasClickData(): Boolean {
        return clickData != null
    }
}
