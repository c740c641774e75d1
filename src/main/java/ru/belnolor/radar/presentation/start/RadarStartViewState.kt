/*
 * Data for the start-date picker: its day limit, start date and preselected date.
 */
package ru.belnolor.radar.presentation.start

import java.util.Calendar

data class RadarStartViewState(
    val maxDaysCount: Int,
    val startDate: Calendar,
    val pickedDate: Calendar,
)
