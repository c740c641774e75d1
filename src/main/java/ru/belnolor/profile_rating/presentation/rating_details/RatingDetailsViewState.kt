/*
 * Rendered screen state: header, list items, and the blocking loader flag, replaced together on
 * each update.
 */
package ru.belnolor.profile_rating.presentation.rating_details

import ru.belnolor.profile_rating.presentation.rating_details.data.RatingHeaderUiData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class RatingDetailsViewState(
    val ratingHeaderData: RatingHeaderUiData,
    val uiItems: List<UiData>,
    val isLockScreenLoaderEnabled: Boolean
)
