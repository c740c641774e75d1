package ru.belnolor.deli_ui_kit.list_item.button

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

/** The look of [ButtonListItemSecondaryView]'s button: background, text colour and text appearance. */
data class ButtonListItemSecondaryUiConfig(
    @DrawableRes val backgroundId: Int,
    @ColorInt val textColor: Int,
    @StyleRes val textAppearance: Int,
)
