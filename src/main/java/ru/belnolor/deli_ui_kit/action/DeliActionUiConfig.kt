package ru.belnolor.deli_ui_kit.action

import android.content.res.ColorStateList
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/**
 * Look of a [DeliActionView]; sizes are in pixels.
 */
data class DeliActionUiConfig(
    val backgroundColor: ColorStateList?,
    val textColor: ColorStateList?,
    val textSize: Int,
    val capitalizeText: Boolean,
    val subtitleColor: ColorStateList?,
    val arrowTint: ColorStateList?,
    val iconTint: ColorStateList?,
    @RawRes val animation: Int,
    @DrawableRes val foreground: Int,
    val elevation: Float,
    @DrawableRes val arrow: Int,
    val iconSize: Int,
    val iconMarginEnd: Int,
)
