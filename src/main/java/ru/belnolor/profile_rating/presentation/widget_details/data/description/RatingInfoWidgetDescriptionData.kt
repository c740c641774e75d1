package ru.belnolor.profile_rating.presentation.widget_details.data.description

import ru.belnolor.design_system.data.text.ComponentText

/** The text block of a widget's details. */
data class RatingInfoWidgetDescriptionData(
    val title: ComponentText? = null,
    val description: ComponentText = requireNotNull(title)
)
