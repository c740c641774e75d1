/*
 * Renders a user-type row in the drawer list for DrawerUserTypeUiData.Type. It shows the title and
 * a color strip whose color comes from the item's id and which is visible only when the item is
 * selected. A tap on the content area passes the id to onItemClick, typed as Any.
 */
package ru.belnolor.drawer.ui.adapter.delegates

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.drawer.R
import ru.belnolor.drawer.databinding.ViewDrawerUserTypeItemBinding
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData
import ru.belnolor.util.android.extensions.invisibleIf
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class DrawerUserTypeViewDelegate(
    private val onItemClick: (type: Any) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData) = uiData is DrawerUserTypeUiData.Type

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_drawer_user_type_item) {

        private val viewBinding by LazyViewBindingProperty { holder: RecyclerView.ViewHolder ->
            ViewDrawerUserTypeItemBinding.bind(holder.itemView)
        }

        // The unchecked cast relies on the adapter giving this holder only data accepted by
        // isForViewType.
        override fun bind(data: UiData) {
            (data as DrawerUserTypeUiData.Type).run {
                viewBinding.title.setText(title)

                viewBinding.colorIndicator.run {
                    val colorRes = data.id.colorRes
                    // The color resource is resolved to a color value through the item view's
                    // context.
                    setBackgroundColor(ContextCompat.getColor(itemView.context, colorRes))
                    // The color is set even for unselected rows, so the strip only needs to be
                    // made visible when selection changes.
                    invisibleIf(!selected)
                }

                viewBinding.contentLayout.onThrottledClick {
                    // The callback receives the id as Any, so callers must cast it to the type
                    // they expect.
                    onItemClick(id)
                }
            }
        }
    }
}
