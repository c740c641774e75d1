/*
 * Carries a rating widget description as a recycler list item, with its item id and a padding that
 * defaults to zero.
 */
package ru.belnolor.profile_rating.presentation.widget_details.data.description

import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class RatingInfoWidgetDescriptionUIData(
    override val itemId: String,
    val ratingInfoWidgetDescriptionData: RatingInfoWidgetDescriptionData,
    val padding: ComponentPadding = ComponentPadding.zero
) : UiData
