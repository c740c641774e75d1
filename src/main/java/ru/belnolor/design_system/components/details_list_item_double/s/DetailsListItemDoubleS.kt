/*
 * Gives a ConstraintLayout that renders DetailsListItemDoubleData as a small two-line item. The
 * name goes into title and the value into subtitle, each in its own colour. The view binding is
 * resolved lazily, after the init block has inflated the layout into this view.
 */
package ru.belnolor.design_system.components.details_list_item_double.s

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.databinding.ComponentDetailsListItemDoubleSBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.design_system.resolveColor

class DetailsListItemDoubleS @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // Inflated before the binding is created, so the edit-mode binding finds its views
    init {
        inflate(R.layout.component_details_list_item_double_s)
    }

    private val viewBinding by viewBinding(ComponentDetailsListItemDoubleSBinding::bind)

    /**
     * Each call overwrites both texts and both colours, so a reused view shows only the latest
     * data.
     */
    fun setData(data: DetailsListItemDoubleData) {
        with(viewBinding) {
            // The colour is resolved through the title view from nameTextColors before the text is
            // set. The subtitle gets its colour the same way from valueTextColors.
            title.setTextColor(title.resolveColor(data.colors.nameTextColors))
            title.applyText(data.name)
            subtitle.setTextColor(subtitle.resolveColor(data.colors.valueTextColors))
            subtitle.applyText(data.value)
        }
    }
}
