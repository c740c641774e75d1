package ru.belnolor.components.sheets.single_sheet

import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentWidthMode

/**
 * An image drawn behind the sheet content, tinted with tint when one is given.
 */
data class SheetBackground(
    val icon: ComponentIcon.Image,
    val tint: Int? = null,
    val width: ComponentWidthMode = ComponentWidthMode.Full,
    val height: ComponentHeightMode = ComponentHeightMode.Wrap,
) {
    // The names the sheets' mappers pass the image, its tint and its height under.
    constructor(
        icon: ComponentIcon.Image? = null,
        backgroundImage: ComponentIcon.Image? = null,
        gradientColor: Int? = null,
        gradientTopColor: Int? = null,
        heightMode: ComponentHeightMode,
    ) : this(requireNotNull(icon ?: backgroundImage), gradientColor ?: gradientTopColor, height = heightMode)
}
