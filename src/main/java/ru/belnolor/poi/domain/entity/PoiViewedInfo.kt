package ru.belnolor.poi.domain.entity

/**
 * shouldInvalidate tells that marking the point as viewed changed the map's points.
 */
data class PoiViewedInfo(
    val id: String,
    val shouldInvalidate: Boolean,
)
