/*
 * Builds named PrimaryButtonStyle variants from primaryStyle. Each one starts inside
 * primaryStyle.run, so unqualified fields read the base style, and changes only colours, keeping
 * the base's loader animation and height mode. primary returns the base itself, while mint,
 * primaryDisabled and secondary build a new style on each call.
 */
package ru.belnolor.design_system.components.primary_button

import ru.belnolor.design_system.data.ColorParams

/** The primary button style. */
fun PrimaryButtonStyle.Companion.primary(): PrimaryButtonStyle = primaryStyle

/** The primary button on a jungle mint background. */
fun PrimaryButtonStyle.Companion.mint(): PrimaryButtonStyle = primaryStyle.run {
    // Only the default and pressed content colours and the loading colour become jungle mint; the
    // disabled colours and the text and icon colours stay the base's.
    PrimaryButtonStyle(
        contentBackground = contentBackground.copy(
            defaultColor = ru.belnolor.deli_resources.R.color.jungle_mint,
            pressedDefaultColor = ru.belnolor.deli_resources.R.color.jungle_mint,
        ),
        loadingBackground = loadingBackground.copy(defaultColor = ru.belnolor.deli_resources.R.color.jungle_mint),
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        iconColor = iconColor,
        loaderAnimationResId = loaderAnimationResId,
        heightMode = heightMode,
    )
}

/** The primary button showing, in every state, the colours the primary style has when disabled. */
fun PrimaryButtonStyle.Companion.primaryDisabled(): PrimaryButtonStyle = primaryStyle.run {
    // The content background uses the base's disabled colour for default and pressed, and the
    // texts and icon get ColorParams built from the base's disabled colours; the loading
    // background is unchanged.
    PrimaryButtonStyle(
        contentBackground = contentBackground.copy(
            defaultColor = contentBackground.disabledColor,
            pressedDefaultColor = contentBackground.disabledColor,
        ),
        loadingBackground = loadingBackground,
        titleColor = ColorParams(titleColor.disabled),
        subtitleColor = ColorParams(subtitleColor.disabled),
        iconColor = ColorParams(iconColor.disabled),
        loaderAnimationResId = loaderAnimationResId,
        heightMode = heightMode,
    )
}

/** The secondary button: a white button with its texts and icon in the primary button's colour. */
val PrimaryButtonStyle.Companion.secondary: PrimaryButtonStyle
    get() = primaryStyle.run {
        // The base's default content colour becomes the text and icon colour, and the background
        // turns white, showing the base's disabled colour when pressed.
        PrimaryButtonStyle(
            contentBackground = contentBackground.copy(
                defaultColor = android.R.color.white,
                pressedDefaultColor = contentBackground.disabledColor,
            ),
            loadingBackground = loadingBackground,
            titleColor = ColorParams(contentBackground.defaultColor),
            subtitleColor = ColorParams(contentBackground.defaultColor),
            iconColor = ColorParams(contentBackground.defaultColor),
            loaderAnimationResId = loaderAnimationResId,
            heightMode = heightMode,
        )
    }
