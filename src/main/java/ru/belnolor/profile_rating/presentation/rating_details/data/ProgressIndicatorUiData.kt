/*
 * Carries one progress bar's label, current and maximum values, and its track and indicator
 * colors.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data

import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.text.ComponentText

internal data class ProgressIndicatorUiData(
    val label: ComponentText,
    val currentProgress: Int,
    val maxProgress: Int,
    val trackColor: ColorParams,
    val indicatorColor: Int,
)
