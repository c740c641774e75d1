/*
 * Holds the widget image together with its active flag.
 */
package ru.belnolor.profile_rating.presentation.widget_details.data.image

import ru.belnolor.design_system.data.ComponentIcon

data class RatingInfoWidgetImageData(
    val image: ComponentIcon.Image,
    val isActive: Boolean
)
