/*
 * Each variant fixes a Chip32 style factory; chipData() calls it to build a fresh chip with an
 * empty title and the cross icon at its end.
 */
package ru.belnolor.design_system.components.close_button

import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * The close chip of sheets and headers: a cross with no title.
 */
sealed class CloseButton(private val style: () -> Chip32Style) {

    data object Grey : CloseButton(Chip32Style::createDefault)

    data object Stroked : CloseButton(Chip32Style::createStroked)

    /**
     * A new style instance per call, because the variant stores a factory function rather than a
     * style.
     */
    fun chipData(): Chip32Data = Chip32Data(
        style = style(),
        title = ComponentText(),
        iconEnd = ComponentIcon.Image.Drawable(R.drawable.ic_page_header_left_button),
    )
}
