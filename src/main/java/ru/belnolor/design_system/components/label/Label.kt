/*
 * Shows a label made of a background, icon, title, ellipse and optional counter, and lets it serve
 * as a LabelText. setData applies the style colors and the content from LabelData. The text
 * property reads and writes only the title, and clear empties the title and hides the other parts.
 */
package ru.belnolor.design_system.components.label

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.components.label_group.LabelText
import ru.belnolor.design_system.databinding.ComponentLabelBinding
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.isGone
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.buildDrawable

@StabilityInferred(parameters = 0)
class Label @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), LabelText {

    /**
     * Inflates the layout in init, before the binding below is first read, so that the bound views
     * exist.
     */
    init {
        inflateLayout(R.layout.t)
    }

    private val viewBinding by viewBinding(ComponentLabelBinding::bind)

    override var text: String
        get() = viewBinding.title.text.toString()
        set(value) {
            viewBinding.title.setText(value)
        }

    /**
     * Leaves the background and colors as they were; only content and visibility are reset.
     */
    override fun clear() {
        viewBinding.title.text = ""
        viewBinding.icon.setVisible(false)
        viewBinding.ellipse.setVisible(false)
        viewBinding.counterContainer.setVisible(false)
        viewBinding.counter.setVisible(false)
    }

    fun setData(data: LabelData) {
        viewBinding.background.setBackground(buildDrawable(data.style.background))
        viewBinding.icon.setImageTintList(buildColor(data.style.icon))
        viewBinding.title.setTextColor(buildColor(data.style.title))
        viewBinding.ellipse.setImageTintList(buildColor(data.style.ellipse))
        viewBinding.counter.setTextColor(buildColor(data.style.counter))
        viewBinding.icon.applyIcon(data.icon)
        viewBinding.title.applyText(data.title)
        // The container is gone when counter is null or its value is empty: no counter or "" hides
        // it, while "3" shows it.
        viewBinding.counterContainer.isGone(data.counter?.value.isNullOrEmpty())
        viewBinding.counter.applyText(data.counter)
    }
}
