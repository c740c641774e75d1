/*
 * Renders DialogUiData.ButtonActive items as an enabled button showing the item text, and passes
 * the item's action to the callback when the button is pressed. The adapter picks this delegate
 * through isForViewType and creates one ViewHolder per row. Each bind refreshes the text, enabled
 * state and click listener for the item the row currently shows.
 */
package ru.belnolor.deli_components.dialog.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import ru.belnolor.deli_components.R
import ru.belnolor.deli_components.databinding.ViewItemDeliDialogButtonActiveBinding
import ru.belnolor.deli_components.dialog.data.DialogUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ButtonActiveViewDelegate(onButtonClick: (String?) -> Unit = {}) : AdapterDelegate {

    /**
     * Receives the action of the clicked button; supplied through the constructor.
     */
    private var onButtonClick: (String?) -> Unit = onButtonClick

    override fun isForViewType(uiData: UiData): Boolean = uiData is DialogUiData.ButtonActive

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_item_deli_dialog_button_active) {

        // Binds the row's itemView on first access, and later binds of the same holder reuse that
        // binding.
        private val bindingProperty: ViewBindingProperty<RecyclerView.ViewHolder, ViewItemDeliDialogButtonActiveBinding> =
            LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder -> ViewItemDeliDialogButtonActiveBinding.bind(viewHolder.itemView) }

        private fun handleClick(data: UiData?, view: View) {
            // The action may be null and is passed on unchanged.
            onButtonClick((data as DialogUiData.ButtonActive).action)
        }

        private fun getActiveButtonBinding() = bindingProperty.getValue(this, ::bindingProperty)

        override fun bind(data: UiData) {
            // Assumes the adapter only routes items this delegate accepted; any other UiData
            // throws ClassCastException here.
            data as DialogUiData.ButtonActive
            with(getActiveButtonBinding()) {
                // Set on every bind, so a reused row always starts enabled.
                button.isEnabled = true
                button.setActionText(data.text)
                // Replaced on every bind, so a recycled row reports the action of the item it now
                // shows rather than an earlier one.
                button.setOnClickListener {
                    handleClick(data, it)
                }
            }
        }
    }
}
