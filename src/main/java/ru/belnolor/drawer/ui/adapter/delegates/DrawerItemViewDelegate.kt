/*
 * Renders one drawer menu row for DrawerItemUiData inside a delegate-based RecyclerView adapter.
 * isForViewType claims that data type, createViewHolder inflates view_drawer_item, and
 * ViewHolder.bind fills badge, icon and title from the data. A tap on the row's content area goes
 * through onThrottledClick to the onItemClick callback given to the delegate, which receives the
 * item's id.
 */
package ru.belnolor.drawer.ui.adapter.delegates

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.drawer.R
import ru.belnolor.drawer.databinding.ViewDrawerItemBinding
import ru.belnolor.drawer.ui.data.DrawerItemUiData
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.visible
import ru.belnolor.util.android.extensions.visibleIf
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class DrawerItemViewDelegate(
    private val onItemClick: (id: DrawerItemUiData.Id) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is DrawerItemUiData

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_drawer_item) {

        // Built lazily from itemView on first use, so one binding serves every later bind of this
        // recycled holder.
        private val viewBinding by LazyViewBindingProperty { holder: RecyclerView.ViewHolder ->
            ViewDrawerItemBinding.bind(holder.itemView)
        }

        // The cast is unchecked: the adapter must pair this holder only with data that
        // isForViewType accepted, or it throws ClassCastException.
        override fun bind(data: UiData) {
            (data as DrawerItemUiData).run {
                bindBadge(data.badge)
                bindIndicator(data.iconRes)
                viewBinding.title.setText(data.title)
                // The listener is set again on every bind, so a recycled holder reports the id of
                // the item it now shows.
                viewBinding.contentLayout.onThrottledClick {
                    onItemClick(data.id)
                }
            }
        }

        private fun bindBadge(badgeData: ComponentBadgeData?) {
            // The badge is shown only when it has a title
            if (badgeData?.title != null) {
                viewBinding.badge.setData(badgeData)
                viewBinding.badge.visible()
            } else {
                viewBinding.badge.gone()
            }
        }

        private fun bindIndicator(@DrawableRes indicator: Int) {
            viewBinding.icon.setImageResource(indicator)
            // An iconRes of 0 (the data class default) means no icon, so the view is hidden.
            viewBinding.icon.visibleIf(indicator != 0)
        }
    }
}
