/*
 * Renders DialogUiData.Description items as a single text view holding the item text.
 * isForViewType routes only Description items here, and createViewHolder makes one holder per row.
 * bind rewrites the text each time a row is reused, so no earlier item's text remains.
 */
package ru.belnolor.deli_components.dialog.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import ru.belnolor.deli_components.R
import ru.belnolor.deli_components.databinding.ViewItemDeliDialogDescriptionBinding
import ru.belnolor.deli_components.dialog.data.DialogUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class DescriptionViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is DialogUiData.Description

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_item_deli_dialog_description) {

        // Binds itemView lazily, once per holder, so repeated binds skip the view lookup.
        private val bindingProperty: ViewBindingProperty<RecyclerView.ViewHolder, ViewItemDeliDialogDescriptionBinding> =
            LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder -> ViewItemDeliDialogDescriptionBinding.bind(viewHolder.itemView) }

        private fun getDescriptionBinding() = bindingProperty.getValue(this, ::bindingProperty)

        override fun bind(data: UiData) {
            // Throws ClassCastException for any UiData that is not a Description, so this holder
            // depends on isForViewType routing.
            data as DialogUiData.Description
            with(getDescriptionBinding()) {
                description.text = data.text
            }
        }
    }
}
