/*
 * Holds optional text style resources, colour state lists and subtitle spacing for a list item.
 * Every field is nullable, so any one can be left without a value.
 */
package ru.belnolor.deli_ui_kit.list_item

import android.content.res.ColorStateList
import androidx.annotation.StyleRes

data class ListItemUiConfig(
    @StyleRes val titleStyle: Int?,
    @StyleRes val titleSecondaryStyle: Int?,
    @StyleRes val subTitleStyle: Int?,
    val titleColor: ColorStateList?,
    val titleLinkColor: ColorStateList?,
    val titleSecondaryColor: ColorStateList?,
    val subTitleSpacing: Int?,
    val subTitleColor: ColorStateList?,
    val subTitleLinkColor: ColorStateList?,
    val leftIconColor: ColorStateList?
)
