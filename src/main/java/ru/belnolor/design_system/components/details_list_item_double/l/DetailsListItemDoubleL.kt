/*
 * A ConstraintLayout that inflates R.layout.l into itself and shows a name and a value from a
 * DetailsListItemDoubleData. After construction the caller passes data through setData, which sets
 * the colour and text of both text views. Calling setData again on the same view, for example when
 * a list row is reused, sets the colour and text of both views again.
 */
package ru.belnolor.design_system.components.details_list_item_double.l

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.details_list_item_double.DetailsListItemDoubleData
import ru.belnolor.design_system.databinding.ComponentDetailsListItemDoubleLBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.design_system.resolveColor

class DetailsListItemDoubleL
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // The layout is inflated before the binding is created, since edit mode binds eagerly
    init {
        inflateLayout(R.layout.l)
    }

    // The binding is made from this view itself, so the children inflated in init must already be
    // attached when it is first read.
    private val viewBinding by viewBinding { ComponentDetailsListItemDoubleLBinding.bind(it) }

    // Each view's colour is resolved from its own entry in data.colors before its text is applied,
    // and both views are updated on every call.
    fun setData(data: DetailsListItemDoubleData) {
        with(viewBinding) {
            valueTextView.setTextColor(valueTextView.resolveColor(data.colors.valueTextColors))
            valueTextView.applyText(data.value)
            nameTextView.setTextColor(nameTextView.resolveColor(data.colors.nameTextColors))
            nameTextView.applyText(data.name)
        }
    }
}
