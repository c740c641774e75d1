/*
 * Renders DialogUiData.Title items as one text view showing the item text. The adapter chooses
 * this delegate when isForViewType matches a Title and makes a holder per row. Each bind
 * overwrites the title text, so a reused row never keeps the previous title.
 */
package ru.belnolor.deli_components.dialog.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import ru.belnolor.deli_components.R
import ru.belnolor.deli_components.databinding.ViewItemDeliDialogTitleBinding
import ru.belnolor.deli_components.dialog.data.DialogUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class TitleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is DialogUiData.Title

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_item_deli_dialog_title) {

        // Bound from itemView on first access, then reused for every later bind of this holder.
        private val bindingProperty: ViewBindingProperty<RecyclerView.ViewHolder, ViewItemDeliDialogTitleBinding> =
            LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder -> ViewItemDeliDialogTitleBinding.bind(viewHolder.itemView) }

        private fun getTitleBinding() = bindingProperty.getValue(this, ::bindingProperty)

        override fun bind(data: UiData) {
            // Any UiData other than a Title fails this cast with ClassCastException.
            data as DialogUiData.Title
            with(getTitleBinding()) {
                title.text = data.text
            }
        }
    }
}
