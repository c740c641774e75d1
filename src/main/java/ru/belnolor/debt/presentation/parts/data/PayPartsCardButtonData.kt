/*
 * Describes the two states a pay-parts card button can show: filled content with an optional
 * button label and an enabled flag, or a loading stub that keeps the title and subtitle text on
 * screen.
 */
package ru.belnolor.debt.presentation.parts.data

import ru.belnolor.debt.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.text.ComponentText

sealed class PayPartsCardButtonData {

    /**
     * Without an explicit color, the button title uses the design system's default color, and the
     * card starts enabled.
     */
    data class Content(
        val title: ComponentText,
        val subTitle: ComponentText? = null,
        val buttonTitle: ComponentText? = null,
        val buttonTitleColor: ColorParams = ColorParams(
            defaultColor = R.color.b,
        ),
        val enabled: Boolean = true
    ) : PayPartsCardButtonData()

    data class Loading(
        val stubTitle: ComponentText,
        val stubSubtitle: ComponentText?,
    ) : PayPartsCardButtonData()
}
