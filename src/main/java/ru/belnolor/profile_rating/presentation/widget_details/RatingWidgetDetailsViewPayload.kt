package ru.belnolor.profile_rating.presentation.widget_details

import ru.belnolor.common.domain.ScreenState

/** What the widget details sheet is built from: the loading, loaded or failed details. */
internal data class RatingWidgetDetailsViewPayload(
    val body: ScreenState<*>
)
