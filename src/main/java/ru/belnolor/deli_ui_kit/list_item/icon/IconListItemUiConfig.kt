package ru.belnolor.deli_ui_kit.list_item.icon

import android.content.res.ColorStateList
import androidx.annotation.StyleRes

/**
 * The XML colors and styles of an IconListItem's secondary texts; a style of -1 means unset.
 */
data class IconListItemUiConfig(
    val colorTitle: ColorStateList?,
    val colorSubTitle: ColorStateList?,
    @StyleRes val styleTitle: Int,
    @StyleRes val styleSubTitle: Int,
)
