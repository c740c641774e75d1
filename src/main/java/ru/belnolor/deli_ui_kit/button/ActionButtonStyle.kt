package ru.belnolor.deli_ui_kit.button

import android.content.res.ColorStateList
import androidx.annotation.RawRes

/**
 * Colours of an action button, per state: its background and ripple, its texts and icons, the
 * bubble on it; [elevation] in pixels and the loader shown while it is busy.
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
)
