package ru.belnolor.ride_route_ui.data.interactor

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import ru.belnolor.rents_history_api.domain.entity.RouteMarker

/** Draws the pin of a route's start or finish from its icon. */
internal class RoutePointMarkerFactory(private val context: Context) {

    fun create(marker: RouteMarker): Bitmap? =
        AppCompatResources.getDrawable(context, marker.iconDrawableId)?.toBitmap()
}
