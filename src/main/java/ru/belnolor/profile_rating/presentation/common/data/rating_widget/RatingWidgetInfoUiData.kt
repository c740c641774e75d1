/*
 * Wraps a widget's data as a list item with an id, a padding that defaults to zero, and optional
 * click data.
 */
package ru.belnolor.profile_rating.presentation.common.data.rating_widget

import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class RatingWidgetInfoUiData(
    override val itemId: String,
    val widgetRatingInfoData: RatingWidgetInfoData,
    val padding: ComponentPadding = ComponentPadding.zero,
    val clickData: ClickData? = null
) : UiData {

    /**
     * This is worked out from clickData, so an item becomes clickable only when click data is
     * supplied.
     */
    val isClickable: Boolean
        get() = clickData != null
}
