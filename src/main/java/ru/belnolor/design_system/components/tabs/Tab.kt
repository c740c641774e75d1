/*
 * A single tab view. Its init inflates the layout and sets the minimum height. setData then fills
 * the badge and the title and hides each one when it is absent or blank. The title colour is built
 * from three colour resources each time the view is attached to a window.
 */
package ru.belnolor.design_system.components.tabs

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.databinding.ComponentTabBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible

class Tab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    init {
        inflateLayout(R.layout.component_tab)
        minHeight = Dimens.tabMinHeight()
        background = null
    }

    // Declared after init so the binding is created once the layout is inflated
    private val viewBinding by viewBinding(ComponentTabBinding::bind)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The colour is set here rather than in init, so it is rebuilt from the resources on every
        // reattach.
        viewBinding.tvTitle.setTextColor(
            buildColor(ColorParams(R.color.selectedOnLight, R.color.textSecondary, R.color.textTertiary))
        )
    }

    fun setData(data: TabData) = with(viewBinding) {
        // The badge only gets new data when one is present. With a null badge the old data stays,
        // but the view is hidden below.
        data.badge?.let { badge -> tabBadge.setData(badge) }
        tabBadge.setVisible(data.badge != null)
        tvTitle.applyText(data.text)
        // The text is always applied first, but a blank title such as "  " leaves the title view
        // hidden.
        tvTitle.setVisible(data.text.value.isNotBlank())
    }

}
