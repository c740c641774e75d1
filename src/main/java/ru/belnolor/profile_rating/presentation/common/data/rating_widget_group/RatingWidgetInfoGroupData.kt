/*
 * Bundles the list items of a widget group together with the group's mode.
 */
package ru.belnolor.profile_rating.presentation.common.data.rating_widget_group

import ru.belnolor.util.android.utils.recycler.UiData

data class RatingWidgetInfoGroupData(
    val uiItems: List<UiData>,
    val mode: RatingWidgetInfoGroupMode,
)
