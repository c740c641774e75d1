package ru.belnolor.deli_ui_kit.button

import android.content.res.ColorStateList
import androidx.annotation.RawRes
import androidx.annotation.StyleRes

/**
 * Colours of an action button, per state: its background and ripple, its texts and icons, the
 * bubble on it; [elevation] in pixels and the loader shown while it is busy; the stroke's width in
 * pixels (0: one dp) and disabled colour, and the title's text appearance (0: none).
 */
data class ActionButtonStyle(
    val background: ColorStateList?,
    val rippleBackground: ColorStateList?,
    val touchableColor: ColorStateList?,
    val rippleCircleColor: ColorStateList?,
    val rippleColor: ColorStateList?,
    val strokeColor: ColorStateList?,
    val title: ColorStateList?,
    val titleLinkColor: ColorStateList?,
    val subtitle: ColorStateList?,
    val subtitleLinkColor: ColorStateList?,
    val icon: ColorStateList?,
    val iconSecondary: ColorStateList?,
    val bubbleBackground: ColorStateList?,
    val bubbleText: ColorStateList?,
    val arrowColor: ColorStateList?,
    val elevation: Float,
    @RawRes val loaderAnimationResId: Int,
    val strokeWidth: Int = 0,
    val strokeColorDisabled: ColorStateList? = null,
    @StyleRes val textAppearance: Int = 0,
) {
    /** A flat button (no elevation, no loader) given by its background, stroke, text and icon colours. */
    constructor(
        backgroundColor: ColorStateList?,
        rippleColor: ColorStateList?,
        strokeColorRipple: ColorStateList?,
        strokeColor: ColorStateList?,
        strokeColorDisabled: ColorStateList?,
        strokeWidth: Int = 0,
        textColorStateList: ColorStateList?,
        @StyleRes textAppearance: Int,
        iconTint: ColorStateList? = null,
    ) : this(
        background = backgroundColor, rippleBackground = backgroundColor, touchableColor = strokeColorRipple,
        rippleCircleColor = null, rippleColor = rippleColor, strokeColor = strokeColor,
        title = textColorStateList, titleLinkColor = null, subtitle = null, subtitleLinkColor = null,
        icon = iconTint, iconSecondary = null, bubbleBackground = null, bubbleText = null, arrowColor = null,
        elevation = 0f, loaderAnimationResId = 0, strokeWidth = strokeWidth,
        strokeColorDisabled = strokeColorDisabled, textAppearance = textAppearance,
    )
}
