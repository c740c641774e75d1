package ru.belnolor.profile_rating.presentation.common.data.rating_widget_group

/** FIXED stacks the widgets one under another; SCROLLABLE puts them in a row that scrolls sideways. */
enum class RatingWidgetInfoGroupMode {
    FIXED,
    SCROLLABLE
}
