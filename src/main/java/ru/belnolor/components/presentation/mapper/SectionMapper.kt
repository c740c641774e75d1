/*
 * Chooses a list section style from a block's background. If either the fill or the stroke color
 * is set, the item gets a sole section and the missing color becomes transparent; with neither
 * set, the default ListSection is used.
 */
package ru.belnolor.components.presentation.mapper

import android.content.res.ColorStateList
import android.graphics.Color
import ru.belnolor.common.domain.entity.Background
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.deli_ui_kit.list_item.ListItemSection

class SectionMapper {

    fun toListSection(background: Background): ListSection {
        val backgroundInt = background.color
        val outerInt = background.stroke.color

        return when {
            backgroundInt != null || outerInt != null -> ListSection(
                section = ListItemSection.Sole(),
                background = ColorStateList.valueOf(backgroundInt ?: Color.TRANSPARENT),
                strokeOuter = ColorStateList.valueOf(outerInt ?: Color.TRANSPARENT),
            )
            else -> ListSection()
        }
    }
}
