/*
 * Adapter delegate for BadgeBlockUiData items: its holder inflates view_ui_block_badge, reaches
 * the layout's badge view through a lazily created binding and hands it the item's badges on each
 * bind.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.BadgeBlockUiData
import ru.belnolor.components.databinding.ViewUiBlockBadgeBinding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class BadgeBlockViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is BadgeBlockUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_ui_block_badge) {

        private val viewBinding: ViewUiBlockBadgeBinding by viewBinding {
            ViewUiBlockBadgeBinding.bind(it.itemView)
        }

        override fun bind(data: UiData) {
            data as BadgeBlockUiData
            // All badge rendering is left to the badge view's own bind; this holder only forwards
            // the item's badges.
            viewBinding.badge.bind(data.badges)
        }
    }
}
