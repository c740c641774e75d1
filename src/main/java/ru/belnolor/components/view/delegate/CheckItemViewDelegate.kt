/*
 * Adapter delegate for a checkable row, where CheckItemUiData drives the container's selected
 * state, the title and the checkbox icon. Taps on the container send the item's clickData to
 * onItemClickAction. The holder makes the container selectable once in init, and each bind then
 * refreshes the click handler, the selection, the text and the icon. The checked tint is resolved
 * lazily from resources the first time a checked item is bound and is reused after that.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.CheckItemUiData
import ru.belnolor.components.databinding.ViewCheckItemBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.getColorCompat
import ru.belnolor.util.android.extensions.setupSelectable
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class CheckItemViewDelegate(
    private val onItemClickAction: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is CheckItemUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.view_check_item
    ) {

        private val viewBinding: ViewCheckItemBinding by viewBinding(ViewCheckItemBinding::bind)
        /**
         * Lazy, so the color lookup runs at most once per holder and only if a checked item is
         * ever bound to it.
         */
        private val filterColorLazy: Lazy<Int> = lazy { computeFilterColor(parent) }

        /**
         * Runs once per holder because it does not depend on the bound data.
         */
        init {
            viewBinding.container.setupSelectable()
        }

        override fun bind(data: UiData) {
            data as CheckItemUiData
            with(viewBinding) {
                with(this.container) {
                    // The handler is replaced on each bind so that it sends the current item's
                    // clickData and not that of an item bound earlier to this holder.
                    onThrottledClick { onItemClick(data) }
                    isSelected = data.checked
                }

                title.text = data.title

                with(checkIcon) {
                    setImageResource(
                        if (data.checked) {
                            R.drawable.ic_checkbox_checked
                        } else {
                            R.drawable.ic_checkbox_unchecked
                        }
                    )
                    // Unchecked items clear the filter so that a holder which earlier showed a
                    // checked item does not keep the tint on the unchecked icon.
                    if (data.checked) {
                        setColorFilter(filterColor)
                    } else {
                        clearColorFilter()
                    }
                }
            }
        }

        /**
         * Takes UiData and casts it again, so callers must pass a CheckItemUiData or the cast
         * throws.
         */
        private fun onItemClick(data: UiData) {
            onItemClickAction.invoke((data as CheckItemUiData).clickData)
        }

        private val filterColor: Int
            get() = filterColorLazy.value

        private fun computeFilterColor(parent: ViewGroup) =
            parent.context.getColorCompat(R.color.check_item_checked_tint)
    }
}
