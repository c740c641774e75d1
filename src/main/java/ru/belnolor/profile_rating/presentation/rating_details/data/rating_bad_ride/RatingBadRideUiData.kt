/*
 * Describes one bad-ride list item with its data, list padding and optional click data;
 * hasClickData tells whether clickData is set.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data.rating_bad_ride

import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class RatingBadRideUiData(
    override val itemId: String,
    val ratingBadRideData: RatingBadRideData,
    val padding: ComponentPadding = ComponentPadding.listItem(),
    val clickData: ClickData? = null,
) : UiData {
    fun hasClickData(): Boolean = clickData != null
}
