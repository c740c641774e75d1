/*
 * A custom view that shows one table cell. setData fills the title and subtitle from a Data value,
 * or hides both views for Empty.
 */
package ru.belnolor.design_system.components.table.cell

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ComponentTableCellBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout

class TableCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    // The layout is inflated before the binding is created, as in edit mode it binds eagerly
    init {
        inflateLayout(R.layout.component_table_cell)
    }

    private val viewBinding by viewBinding(ComponentTableCellBinding::bind)

    fun setData(data: TableCellData) {
        viewBinding.run {
            // Each of the two TableCellData subtypes has its own branch.
            when (data) {
                is TableCellData.Data -> {
                    title.applyText(data.title)
                    subtitle.applyText(data.subtitle)
                }

                TableCellData.Empty -> {
                    // The Empty branch sets no text, so text from an earlier Data value stays in
                    // the hidden views.
                    title.hide()
                    subtitle.hide()
                }
            }
        }
    }
}
