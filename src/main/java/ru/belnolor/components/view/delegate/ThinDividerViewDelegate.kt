/*
 * Renders a thin divider row in a recycler list. The delegate claims only ThinDividerUiData items,
 * and each holder inflates view_thin_divider. On bind, the item's side padding goes to the
 * container, and its color goes to the divider, falling back to the block_separator color resource
 * when the item has none.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.databinding.ViewThinDividerBinding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат, который отображает тонкий дивайдер с конфигурируемым отступом с обеих сторон
 * */
@StabilityInferred(parameters = 0)
class ThinDividerViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is ThinDividerUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_thin_divider) {

        private val viewBinding: ViewThinDividerBinding by viewBinding(ViewThinDividerBinding::bind)

        // Resolved on first access, which is the first bind whose item has a null color, then
        // cached for the holder's lifetime so rebinds skip the resource lookup.
        private val defaultColor by lazy { resolveDefaultColor(parent) }

        private fun resolveDefaultColor(parent: ViewGroup): Int {
            return ContextCompat.getColor(parent.context, R.color.block_separator)
        }

        var uiData: ThinDividerUiData? = null
            private set

        override fun bind(data: UiData) {
            // The cast throws ClassCastException for any other item type; it relies on
            // isForViewType routing only ThinDividerUiData here.
            data as ThinDividerUiData
            uiData = data

            val padding = data.sidePadding
            // The same value goes on the left and right, and vertical padding is reset to zero;
            // for example, sidePadding 16 gives 16 pixels on each side.
            viewBinding.container.setPadding(padding, 0, padding, 0)
            viewBinding.divider.setBackgroundColor(data.color ?: defaultColor)
        }
    }
}
