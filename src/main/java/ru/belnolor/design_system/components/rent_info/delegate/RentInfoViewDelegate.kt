/*
 * Adapter delegate that takes RentInfoUiData items and creates holders whose rent-info view
 * forwards label clicks to the constructor's clickAction. The label listener is set once when each
 * holder is created. bind then stores the current item's click data, so a click forwards whatever
 * the last bound item supplied, or nothing if that item had none.
 */
package ru.belnolor.design_system.components.rent_info.delegate

import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.belnolor.design_system.R
import ru.belnolor.design_system.databinding.ViewDelegateRentInfoBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class RentInfoViewDelegate(private val clickAction: (click: ClickData) -> Unit) :
    AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean = uiData is RentInfoUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.view_delegate_rent_info) {

        private var clickData: ClickData? = null

        private val viewBinding by viewBinding(ViewDelegateRentInfoBinding::bind)

        init {
            viewBinding.rentInfo.setOnLabelClickListener {
                notifyLabelClick(this)
            }
        }

        // If the last bound item had no labelClickData, the click does nothing.
        private fun notifyLabelClick(holder: RentInfoViewDelegate.ViewHolder) {
            holder.clickData?.let {
                clickAction(it)
            }
        }

        override fun bind(data: UiData) {
            // The cast throws for any other UiData, so this depends on isForViewType having
            // matched the item first.
            with(data as RentInfoUiData) {
                clickData = labelClickData
                viewBinding.root.applyPadding(padding)

                viewBinding.rentInfo.setData(this.rentInfoData)
            }
        }
    }
}
