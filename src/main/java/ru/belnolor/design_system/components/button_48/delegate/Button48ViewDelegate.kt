/*
 * A recycler adapter delegate that claims Button48UiData items. Its holders bind each item's
 * padding and button state onto a Button48 and forward clicks to the handler given at
 * construction.
 */
package ru.belnolor.design_system.components.button_48.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateButton48Binding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class Button48ViewDelegate(
    private val clickHandler: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is Button48UiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_button_48) {

        private val bindingProperty = viewBinding(ViewDelegateButton48Binding::bind)
        private val viewBinding: ViewDelegateButton48Binding by bindingProperty

        override fun bind(data: UiData) {
            // An unchecked cast; it relies on the adapter binding only items that isForViewType
            // accepted.
            data as Button48UiData
            with(viewBinding) {
                applyPadding(root, data.padding)
                with(button) {
                    setData(data.button48Data)
                    // A new listener replaces the old one on every bind, so a recycled holder
                    // never reports the previous item's clickData.
                    setOnClickListener {
                        data.clickData?.also { clickHandler(it) }
                    }
                    // This must come after setOnClickListener, because that call marks the view
                    // clickable; setting it last lets the computed flag win.
                    isClickable = data.isClickable
                }
            }
        }
    }
}
