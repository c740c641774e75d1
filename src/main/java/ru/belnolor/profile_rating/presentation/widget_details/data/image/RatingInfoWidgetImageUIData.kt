package ru.belnolor.profile_rating.presentation.widget_details.data.image

import ru.belnolor.util.android.utils.recycler.UiData

/** Recycler item for the widget's big icon. */
data class RatingInfoWidgetImageUIData(
    val id: String,
    val ratingInfoWidgetImageData: RatingInfoWidgetImageData
) : UiData {
    override val itemId: String get() = id
}
