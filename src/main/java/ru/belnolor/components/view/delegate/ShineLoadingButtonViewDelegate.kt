/*
 * Shows or hides a single button from view_shine_loading_button_delegate according to
 * ShineLoadingButtonUiData. The item carries only a visible flag. Because bind applies that flag
 * every time, a recycled holder reflects the current item rather than a previous one.
 */
package ru.belnolor.components.view.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.R
import ru.belnolor.components.data.ui.ShineLoadingButtonUiData
import ru.belnolor.components.databinding.ViewShineLoadingButtonDelegateBinding
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

class ShineLoadingButtonViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is ShineLoadingButtonUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_shine_loading_button_delegate) {

        /**
         * Lazily bound to the holder's item view on first use.
         */
        private val viewBinding by viewBinding(ViewShineLoadingButtonDelegateBinding::bind)

        override fun bind(data: UiData) {
            // The cast is valid only for items that isForViewType accepted; any other type throws
            // here.
            val uiData = data as ShineLoadingButtonUiData
            with(viewBinding) {
                button.setVisible(uiData.visible)
            }
        }
    }
}
