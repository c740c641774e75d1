package ru.belnolor.design_system.components.details_list_item_triple

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.DetailsListItemTripleBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.design_system.resolveColor

/**
 * A details row of three texts side by side: start, middle and end.
 */
class DetailsListItemTriple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    // Inflated before the binding is created, so the edit-mode binding finds its views
    init {
        inflate(R.layout.details_list_item_triple)
    }

    private val viewBinding by viewBinding(DetailsListItemTripleBinding::bind)

    /** Overwrites all colors and texts on every call, so a reused view keeps none of its earlier data. */
    fun setData(data: DetailsListItemTripleData) {
        with(viewBinding) {
            textStart.setTextColor(textStart.resolveColor(data.style.textStartColors))
            textStart.applyText(data.textStart)
            textMiddle.setTextColor(textMiddle.resolveColor(data.style.textMiddleColors))
            textMiddle.applyText(data.textMiddle)
            textMiddle.gravity = data.configuration.middleGravity
            textEnd.setTextColor(textEnd.resolveColor(data.style.textEndColors))
            textEnd.applyText(data.textEnd)
        }
    }
}
