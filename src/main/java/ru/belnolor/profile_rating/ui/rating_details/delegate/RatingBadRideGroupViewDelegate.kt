/*
 * Binds a group of bad rides as one recycler row. The delegate claims items of
 * RatingBadRideGroupUiData, and its holder passes the item's list of ride items and its display
 * mode to a nested list view. Clicks inside that list go straight to the clickAction the delegate
 * was built with.
 */
package ru.belnolor.profile_rating.ui.rating_details.delegate

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.extensions.applyPadding
import ru.belnolor.profile_rating.R
import ru.belnolor.profile_rating.databinding.ViewDelegateRatingBadRideGroupBinding
import ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride.RatingBadRideGroupUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal class RatingBadRideGroupViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean =
        uiData is RatingBadRideGroupUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            parent = parent,
        )

    inner class ViewHolder(parent: ViewGroup) :
        BaseViewHolder(parent, R.layout.view_delegate_rating_bad_ride_group) {
        private val viewBinding: ViewDelegateRatingBadRideGroupBinding by viewBinding(ViewDelegateRatingBadRideGroupBinding::bind)

        override fun bind(data: UiData) {
            // This smart cast throws ClassCastException for any other type, so bind relies on
            // isForViewType having matched this item.
            data as RatingBadRideGroupUiData
            with(viewBinding.ratingBadRideGroupList) {
                applyPadding(data.padding)
                setData(data.ratingBadRideGroupData.uiItems)
                setMode(data.ratingBadRideGroupData.mode)
                // This is set on every bind, so a recycled holder keeps using the delegate's
                // callback.
                setOnClickListener(clickAction)
            }
        }
    }
}
