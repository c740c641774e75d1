/*
 * Builds the dashed circle that marks a fixed destination on a DGis map and picks its stroke and
 * fill colors. createCircles first looks for the area of the optional paid zone that holds the
 * center. When one matches, that area's own color strings take priority over the caller's, which
 * take priority over resource defaults. Resource colors and pixel sizes are resolved lazily once
 * per factory and then reused for every circle.
 */
package ru.belnolor.map_new.presentation.mapper.circle

import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.deli_dgis.data.options.DGisFillOptions
import ru.belnolor.deli_dgis.data.options.DGisStrokeOptions
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneArea
import ru.belnolor.map_new.R
import ru.belnolor.util.android.extensions.floatDpToPx
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.allPointsInside
import ru.belnolor.util.data.anyPointInside
import ru.belnolor.util.data.circleToPolygon
import ru.belnolor.util.data.isWithinRadius
import ru.belnolor.util.domain.ResourceManager

class FixDestinationAreaFactory(
    private val resourceManager: ResourceManager,
) {

    // An area matches if the center lies in its outline but in none of its holes,
    // or if the outline is within the given radius of the center.
    private fun findContainingArea(center: LatLon, data: GeoZone, radius: Double?): GeoZoneArea? {
        // A zero-radius circle turns the single center point into a polygon, the shape that
        // anyPointInside and allPointsInside take.
        val centerPointPolygon = circleToPolygon(LatLon(center.lat, center.lon), 0.0)
        // find returns the first match in list order, so where areas overlap the earlier one
        // supplies the colors; an empty list gives null.
        return data.data.find { area ->
            val polygon = area.outline
            val holes = area.holes
            (polygon.anyPointInside(centerPointPolygon, false) && holes.none { it.allPointsInside(centerPointPolygon, false) }) ||
                polygon.isWithinRadius(center.lat, center.lon, radius ?: 0.0)
        }
    }

    /**
     * Each lazy value is resolved on the first createCircles call and kept for the factory's
     * lifetime.
     */
    private val strokeColor by lazy { defaultStrokeColor() }
    private val fillColor by lazy { defaultFillColor() }
    private val defaultStrokeWidth by lazy { defaultStrokeWidthValue() }
    private val patternGap by lazy { patternGapSize() }
    private val patternDash by lazy { patternDashSize() }

    private fun defaultFillColor(): Int = resourceManager.getInteger(R.color.e)

    private fun defaultStrokeColor(): Int = resourceManager.getInteger(R.color.d)

    private fun patternGapSize(): Float = 7.intDpToPx().toFloat()

    private fun patternDashSize(): Float = 3.intDpToPx().toFloat()

    private fun defaultStrokeWidthValue(): Float = 1.2f.floatDpToPx().toFloat()

    /**
     * strokeWidth replaces the default width when non-null; the color strings act only as
     * fallbacks behind the matched area's colors.
     */
    fun createCircles(
        center: LatLon,
        radius: Int,
        paidZone: GeoZone?,
        fillColor: String? = null,
        strokeColor: String? = null,
        strokeWidth: Float? = null,
    ): DGisCircles {
        // Passing null makes the radius test run with 0.0; a null paidZone skips the lookup and
        // leaves containingArea null.
        val containingArea = paidZone?.let { findContainingArea(center, it, null) }
        // The matched area's properties, which hold its strokeColor and fillColor strings.
        val fillColorOpacity = containingArea?.properties

        return DGisCircles(
            groupId = "",
            options = listOf(
                DGisCircles.Options(
                    center = center.toDGisCoordinates(),
                    radius = radius.toFloat(),
                    strokeOptions = DGisStrokeOptions(
                        width = strokeWidth ?: defaultStrokeWidth,
                        color = if (containingArea != null) {
                            // The area's stroke color is tried first, then the caller's
                            // strokeColor, then the resource default, through nested
                            // parseColorOrDefault calls.
                            fillColorOpacity?.strokeColor.parseColorOrDefault(strokeColor.parseColorOrDefault(this.strokeColor))
                        } else {
                            // Without a matching area, only the caller's string and the default
                            // apply.
                            strokeColor.parseColorOrDefault(this.strokeColor)
                        },
                        pattern = DGisStrokeOptions.Pattern(
                            dash = patternDash,
                            gap = patternGap,
                        )
                    ),
                    fillOptions = DGisFillOptions(
                        color = if (containingArea != null) {
                            // Same three-level order as the stroke: area fill, then caller fill,
                            // then default.
                            fillColorOpacity?.fillColor.parseColorOrDefault(fillColor.parseColorOrDefault(this.fillColor))
                        } else {
                            fillColor.parseColorOrDefault(this.fillColor)
                        },
                    )
                )
            )
        )
    }
}
