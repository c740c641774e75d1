/*
 * Renders a single bad ride as a recycler row whose width and padding come from the item. The
 * delegate claims RatingBadRideUiData. On each bind the holder sizes the root, fills the ride
 * view, and then wires a throttled click that reports the item's ClickData when it has one.
 */
package ru.belnolor.profile_rating.ui.rating_details.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.design_system.extensions.applyWidthMode
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingBadRideBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingBadRideViewDelegate(
    val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is RatingBadRideUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            parent = parent,
        )

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_rating_bad_ride) {
        private val viewBinding by viewBinding(ViewDelegateRatingBadRideBinding::bind)

        override fun bind(data: UiData) {
            data as RatingBadRideUiData
            with(viewBinding) {
                root.applyPadding(data.padding)
                root.applyWidthMode(data.ratingBadRideData.ratingBadRideSize.componentWidth)

                with(ratingBadRide) {
                    setData(data.ratingBadRideData)
                    // The lambda captures this bind's data, so a recycled holder reports its
                    // current item. A null clickData makes the tap do nothing.
                    onThrottledClick { data.clickData?.let(clickAction) }
                    // This is applied after the click handler so that the final clickable flag
                    // matches hasClickData() for this item.
                    setClickable(data.hasClickData())
                }
            }
        }
    }
}
