/*
 * Row model for one known damage: its list id, its title and image data, and the click data
 * delivered when it is tapped.
 */
package ru.belnolor.review.presentation.damages.data

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

internal data class ReviewSingleDamageUiData(
    val id: String,
    val damageUiData: ReviewDamageUiData,
    val clickData: ClickData,
) : UiData
