package ru.belnolor.poi.domain.entity

/**
 * From which map zoom a point shows: already at the regions zoom, with the car pins, or only with
 * the car previews.
 */
enum class PoiShowOnZoomLevel { Regions, CarsPins, CarsPreviews }
