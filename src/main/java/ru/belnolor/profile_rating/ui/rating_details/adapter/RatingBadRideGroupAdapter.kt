/*
 * Supplies a delegated recycler adapter with one delegate, which renders bad-ride items and
 * forwards their clicks to the clickAction given here.
 */
package ru.belnolor.profile_rating.ui.rating_details.adapter

import ru.belnolor.profile_rating.ui.rating_details.delegate.RatingBadRideViewDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

internal class RatingBadRideGroupAdapter(
    private val clickAction: (ClickData) -> Unit,
) : RecyclerAdapterDelegated(
    RatingBadRideViewDelegate(
        clickAction = clickAction,
    ),
)
