/*
 * Adapter delegate that shows a BadgesBlockUiData item's badges in a nested RecyclerView. Each
 * holder inflates view_ui_block_recycler and, once in init, attaches its own BadgesAdapter with
 * nested scrolling and item animations turned off. On every bind, it submits the item's uiItems,
 * chooses horizontal or vertical linear layout from the item's alignment and pads both sides by
 * the item's sidePadding.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.common.domain.entity.BadgesUiBlock
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.BadgesBlockUiData
import ru.belnolor.components.databinding.ViewUiBlockRecyclerBinding
import ru.belnolor.components.view.adapter.BadgesAdapter
import ru.belnolor.util.android.extensions.disableItemAnimations
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class BadgesBlockViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is BadgesBlockUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_ui_block_recycler) {

        private val viewBinding: ViewUiBlockRecyclerBinding by viewBinding {
            ViewUiBlockRecyclerBinding.bind(it.itemView)
        }

        /**
         * Each holder has its own adapter, first created when init reads it, so one row's badges
         * never appear in another row's list.
         */
        private val adapter: BadgesAdapter by lazy { BadgesAdapter() }

        init {
            viewBinding.recyclerView.apply {
                adapter = this@ViewHolder.adapter
                // The inner list does not take part in nested scrolling with its parents.
                isNestedScrollingEnabled = false
                // Horizontal is only the starting layout; bind replaces it to match each item's
                // alignment.
                layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
                disableItemAnimations()
            }
        }

        override fun bind(data: UiData) {
            data as BadgesBlockUiData
            adapter.submitItems(data.uiItems)

            viewBinding.recyclerView.apply {
                // A new LinearLayoutManager is set on every bind even if the orientation is
                // unchanged; any alignment other than Horizontal gives a vertical list.
                layoutManager =
                    if (data.alignment == BadgesUiBlock.Alignment.Horizontal) {
                        LinearLayoutManager(context, HORIZONTAL, false)
                    } else {
                        LinearLayoutManager(context, VERTICAL, false)
                    }

                // Padding is reset on each bind, so a recycled list does not keep the previous
                // item's sidePadding.
                setPadding(data.sidePadding, 0, data.sidePadding, 0)
            }
        }
    }
}
