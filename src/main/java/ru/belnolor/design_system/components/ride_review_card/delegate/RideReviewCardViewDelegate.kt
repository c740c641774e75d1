/*
 * Adapter delegate that takes RideReviewCardUiData items, inflates the ride review card layout
 * into a holder, and on bind applies the item's padding, passes its card data to the card view and
 * wires mark clicks. The list adapter picks this delegate through isForViewType, then calls
 * createViewHolder, then bind for each item. Each mark click is wrapped with the item id into
 * ClickData and sent to the shared clickListener.
 */
package ru.belnolor.design_system.components.ride_review_card.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.design_system.databinding.ViewDelegateRideReviewCardBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Mark clicks go to the click listener passed in; without one they are ignored.
 */
internal class RideReviewCardViewDelegate(
    private val clickListener: (ClickData) -> Unit = {},
) : AdapterDelegate {

    override fun isForViewType(data: UiData): Boolean {
        return data is RideReviewCardUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_ride_review_card) {

        private val viewBinding: ViewDelegateRideReviewCardBinding by viewBinding(ViewDelegateRideReviewCardBinding::bind)

        override fun bind(data: UiData) {
            // The cast relies on isForViewType having matched only RideReviewCardUiData; any other
            // item reaching here throws ClassCastException.
            data as RideReviewCardUiData
            with(viewBinding) {
                applyPadding(root, data.padding)
                with(rideReviewCard) {
                    setData(data.rideReviewCardData)
                    // The listener is set again on every bind and captures this item's data, so
                    // clicks carry the id of the item now shown.
                    setOnMarkClickListener {
                        clickListener.invoke(
                            ClickData(data.id, it)
                        )
                    }
                }
            }
        }
    }
}
