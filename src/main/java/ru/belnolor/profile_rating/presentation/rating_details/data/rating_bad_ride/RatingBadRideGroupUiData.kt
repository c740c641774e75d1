/*
 * Wraps a bad-ride group as a list item with an id and padding, which defaults to
 * ComponentPadding.default().
 */
package ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride

import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class RatingBadRideGroupUiData(
    override val itemId: String,
    val ratingBadRideGroupData: RatingBadRideGroupData,
    val padding: ComponentPadding = ComponentPadding.default(),
) : UiData
