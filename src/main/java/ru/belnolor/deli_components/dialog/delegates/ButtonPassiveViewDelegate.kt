/*
 * Renders DialogUiData.ButtonPassive items as an enabled button carrying the item text, and hands
 * the item's action to the callback on press. isForViewType makes the adapter route only
 * passive-button items here, and createViewHolder builds one holder per row. Every bind resets the
 * text, enabled flag and click listener, so a recycled row keeps nothing from the item it showed
 * before.
 */
package ru.belnolor.deli_components.dialog.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import ru.belnolor.deli_components.R
import ru.belnolor.deli_components.databinding.ViewItemDeliDialogButtonPassiveBinding
import ru.belnolor.deli_components.dialog.data.DialogUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ButtonPassiveViewDelegate(onButtonClick: (String?) -> Unit = {}) : AdapterDelegate {

    /**
     * Receives the action of a clicked button; does nothing when no callback is supplied.
     */
    private var onButtonClick: (String?) -> Unit = onButtonClick

    override fun isForViewType(uiData: UiData): Boolean = uiData is DialogUiData.ButtonPassive

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_item_deli_dialog_button_passive) {

        // The binding is created from itemView the first time it is read and kept for the life of
        // the holder.
        private val bindingProperty: ViewBindingProperty<RecyclerView.ViewHolder, ViewItemDeliDialogButtonPassiveBinding> =
            LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder -> ViewItemDeliDialogButtonPassiveBinding.bind(viewHolder.itemView) }

        private fun handleClick(data: UiData?, view: View) {
            // A null action is forwarded as is; with the default callback the click has no effect.
            onButtonClick((data as DialogUiData.ButtonPassive).action)
        }

        private fun getPassiveButtonBinding() = bindingProperty.getValue(this, ::bindingProperty)

        override fun bind(data: UiData) {
            // Relies on the routing in isForViewType; a UiData of another type makes this cast
            // throw ClassCastException.
            data as DialogUiData.ButtonPassive
            with(getPassiveButtonBinding()) {
                button.isEnabled = true
                button.setActionText(data.text)
                // Replaced on each bind, so the click captures the item now shown and not a stale
                // one.
                button.setOnClickListener {
                    handleClick(data, it)
                }
            }
        }
    }
}
