package ru.belnolor.cars.domain.entity

import ru.belnolor.common.domain.entity.analytics.AnalyticsData
import ru.belnolor.core.navigation.SerializedField

/**
 * A car option the map can filter by; [delikTour] holds the region tour of options that open one.
 */
data class CarOption(
    val id: String,
    val name: String,
    val iconUrl: String,
    val pinIconUrl: String,
    val priority: Int,
    val description: String,
    val analyticsData: AnalyticsData,
    val delikTour: SerializedField?,
)
