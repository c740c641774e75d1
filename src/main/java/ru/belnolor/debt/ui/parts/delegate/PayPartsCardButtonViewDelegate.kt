/*
 * Lets a RecyclerView adapter show PayPartsCardButtonUiData items. isForViewType picks those
 * items, and createViewHolder inflates the card button layout. On bind, the holder sets horizontal
 * margins from the item's padding and passes the card data and clickability to the button. Button
 * clicks forward the item's clickData to the action given by the owner.
 */
package ru.belnolor.debt.ui.parts.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.debt.R
import ru.belnolor.debt.databinding.ViewDelegatePayPartsCardButtonBinding
import ru.belnolor.debt.presentation.parts.data.PayPartsCardButtonUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class PayPartsCardButtonViewDelegate(
    private val action: (ClickData) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is PayPartsCardButtonUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_delegate_pay_parts_card_button) {

        private val viewBinding by viewBinding(ViewDelegatePayPartsCardButtonBinding::bind)

        override fun bind(data: UiData) {
            // This cast holds only because the adapter routes here just the items accepted by
            // isForViewType.
            with(data as PayPartsCardButtonUiData) {
                with(viewBinding.root) {
                    // Assumes the root sits directly in a RecyclerView. A missing side counts as
                    // 0, and vertical margins are always reset, so padding start 16 with end null
                    // gives margins 16, 0, 0, 0.
                    layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                        setMargins(
                            padding.start ?: 0,
                            0,
                            padding.end ?: 0,
                            0
                        )
                    }
                    viewBinding.payPartsCardButton.apply {
                        setData(cardButtonData)
                        // The lambda captures this bind's data, so a recycled holder reports its
                        // current item.
                        setButtonClickListener { onButtonClick(data) }
                        isClickable = data.isClickable
                    }
                }
            }
        }

        private fun onButtonClick(data: PayPartsCardButtonUiData) {
            // An item without clickData makes the click do nothing.
            data.clickData?.let(action::invoke)
        }
    }
}
