/*
 * Describes a table's look; getDefault builds a new style whose background uses the
 * table_background color resource.
 */
package ru.belnolor.design_system.components.table

import ru.belnolor.design_system.R
import ru.belnolor.util.android.utils.drawable.DrawableParams

data class TableStyle(
    val background: DrawableParams,
) {
    companion object {
        fun getDefault(): TableStyle {
            return TableStyle(
                background = DrawableParams(R.color.table_background),
            )
        }
    }
}
