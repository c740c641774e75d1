/*
 * A ConstraintLayout that inflates R.layout.m into itself and shows a name and a value from a
 * DetailsListItemDoubleData. It works the same way as the L variant; only the layout and the
 * binding class differ. The caller passes data through setData, which can be called again on the
 * same view to show new content.
 */
package ru.belnolor.design_system.components.details_list_item_double.m

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.databinding.ComponentDetailsListItemDoubleMBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.design_system.resolveColor

class DetailsListItemDoubleM
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // The layout is inflated before the binding is created, since edit mode binds eagerly
    init {
        inflateLayout(R.layout.m)
    }

    // This is bound to this view itself, so it relies on init having inflated the children first.
    private val viewBinding by viewBinding { ComponentDetailsListItemDoubleMBinding.bind(it) }

    // Each view's colour is resolved from the matching entry in data.colors before its text is
    // applied, and all four properties are set on every call.
    fun setData(data: DetailsListItemDoubleData) {
        with(viewBinding) {
            valueTextView.setTextColor(valueTextView.resolveColor(data.colors.valueTextColors))
            valueTextView.applyText(data.value)
            nameTextView.setTextColor(nameTextView.resolveColor(data.colors.nameTextColors))
            nameTextView.applyText(data.name)
        }
    }
}
