/*
 * Wraps a widget group as a single list item with its own id. Unless a padding is passed, the
 * group's start and end padding values from Dimens are used.
 */
package ru.belnolor.profile_rating.presentation.common.data.rating_widget_group

import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.util.android.utils.recycler.UiData

data class RatingWidgetInfoGroupUiData(
    override val itemId: String,
    val widgetRatingInfoGroupData: RatingWidgetInfoGroupData,
    val padding: ComponentPadding = ComponentPadding(
        start = Dimens.groupStartPadding,
        end = Dimens.groupEndPadding
    )
) : UiData
