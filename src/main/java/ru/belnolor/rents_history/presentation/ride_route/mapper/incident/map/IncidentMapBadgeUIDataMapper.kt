/*
 * Turns an incident badge into a map marker icon in one of two ways: the badge builder renders a
 * text badge, or this class paints a fixed 100x100 circle from the badge's map style colours.
 * Either bitmap is wrapped as a marker icon.
 */
package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.rents_history.domain.entity.IncidentData

internal class IncidentMapBadgeUIDataMapper(
    private val badgeBuilder: MapBadgeIncidentsBuilder
) {

    /**
     * These sizes are bitmap pixels: a radius-22 circle at (50, 50) covers 28 to 72, and the
     * 10-pixel stroke centred on its outline widens that to 23 to 77, inside the bitmap.
     */
    private val selectedStrokeWidth = 10f
    private val selectedRadius = 22f
    private val selectedCenter = 50f

    fun createIcon(badge: IncidentData.Item.Badge, isSelected: Boolean): DGisMarkers.Options.Icon {
        val bitmap = badgeBuilder.createBadgeBitmap(
            badge = badge,
            isSelected = isSelected
        )
        return DGisMarkers.Options.Icon(bitmap)
    }

    fun createCircleIcon(badge: IncidentData.Item.Badge): DGisMarkers.Options.Icon {
        val params = badge.map.style
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor(params.backgroundColor)
        }
        // Fill is drawn first so the stroke, drawn with the same geometry, lies over its edge;
        // parseColor throws on a colour string it cannot parse.
        canvas.drawCircle(selectedCenter, selectedCenter, selectedRadius, paint)
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = selectedStrokeWidth
            color = Color.parseColor(params.strokeColor)
        }
        canvas.drawCircle(selectedCenter, selectedCenter, selectedRadius, paint)
        paint.apply {
            style = Paint.Style.FILL
            color = Color.WHITE
            strokeWidth = 0f
        }
        return DGisMarkers.Options.Icon(bitmap)
    }
}
