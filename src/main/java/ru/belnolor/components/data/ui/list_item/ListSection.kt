/*
 * Holds a row's section position and optional colors; strokeInner defaults to strokeOuter, so
 * setting only strokeOuter colors both strokes.
 */
package ru.belnolor.components.data.ui.list_item

import android.content.res.ColorStateList
import ru.belnolor.deli_ui_kit.list_item.ListItemSection

data class ListSection(
        val section: ListItemSection = ListItemSection.None(0),
        val background: ColorStateList? = null,
        val strokeOuter: ColorStateList? = null,
        val strokeInner: ColorStateList? = strokeOuter,
)
