/*
 * Pairs the text of one checklist line with the style that sets its text colour and icon.
 */
package ru.belnolor.profile_rating.presentation.common.data.checked

import ru.belnolor.design_system.data.text.ComponentText

internal data class RatingInfoWidgetChecklistData(
    val text: ComponentText,
    val style: RatingInfoWidgetChecklistStyle,
)
