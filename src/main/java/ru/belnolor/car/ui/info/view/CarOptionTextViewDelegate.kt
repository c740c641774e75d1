/*
 * Adapter delegate that routes CarOptionUiData.Text items to a holder. The holder inflates the
 * text layout and passes each item to the carOptionText view's own bind; it does nothing else.
 */
package ru.belnolor.car.ui.info.view

import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.car.R
import ru.belnolor.car.presentation.info.data.CarOptionUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.car.databinding.ViewCarOptionTextDelegateBinding

class CarOptionTextViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is CarOptionUiData.Text

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_car_option_text_delegate) {

        private val viewBinding by viewBinding(ViewCarOptionTextDelegateBinding::bind)

        override fun bind(uiData: UiData) {
            with(viewBinding) {
                // The cast is valid only for items accepted by isForViewType; anything else throws
                // ClassCastException.
                carOptionText.bind(uiData as CarOptionUiData.Text)
            }
        }
    }
}
