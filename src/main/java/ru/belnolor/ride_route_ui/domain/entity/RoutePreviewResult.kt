package ru.belnolor.ride_route_ui.domain.entity

import android.graphics.Bitmap

/** The picture drawn for a route preview. */
data class RoutePreviewResult(
    val previewId: String,
    val bitmap: Bitmap,
)
