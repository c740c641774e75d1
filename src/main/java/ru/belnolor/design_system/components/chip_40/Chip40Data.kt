package ru.belnolor.design_system.components.chip_40

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/**
 * @param style - стиль чипа, для базового применения используется [Chip40Style.createDefault]
 * @param title - заголовок чипа
 * @param counter - счетчик
 * @param icon - изображение
 * @param enabled - активен ли чип
 */
data class Chip40Data(
    val style: Chip40Style,
    val title: ComponentText,
    val counter: Counter? = null,
    val icon: ComponentIcon.Image? = null,
    val enabled: Boolean = true
) {

    /**
     * Only value is required; the background defaults to a circular shape in a fixed color.
     */
    data class Counter(
        val value: ComponentText,
        val background: DrawableParams = DrawableParams(
            defaultColor = R.color.i,
            corners = DrawableCorners(Corner.circle())
        )
    )
}
