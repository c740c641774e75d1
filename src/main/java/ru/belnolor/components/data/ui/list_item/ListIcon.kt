/*
 * Pairs an optional icon with an optional tint, both null by default.
 */
package ru.belnolor.components.data.ui.list_item

import android.content.res.ColorStateList
import ru.belnolor.deli_ui_kit.base.Icon

data class ListIcon(
        val icon: Icon? = null,
        val color: ColorStateList? = null,
)
