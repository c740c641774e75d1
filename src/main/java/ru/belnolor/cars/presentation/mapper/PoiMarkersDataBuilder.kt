/*
 * Turns a map of POI items into marker data for the map layer, on the default dispatcher from the
 * injected provider. For each item it maps the position, builds the pin icon through the shared
 * builder, and optionally builds a hint icon. If the hint icon is built, it places the hint
 * relative to the pin using custom vertical and horizontal anchors. Those anchors come from the
 * pin and hint bitmap sizes, the hint padding, the alignment and the configured shadow and margin
 * values.
 */
package ru.belnolor.cars.presentation.mapper

import kotlin.math.abs
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.PoiId
import ru.belnolor.cars.domain.entity.marker.PoiMarkerData
import ru.belnolor.cars.presentation.builder.PoiMarkerBuilder
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.poi.domain.entity.PoiMapItem
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orZeroInt

internal class PoiMarkersDataBuilder(
    private val poiMarkerBuilder: PoiMarkerBuilder,
    private val poiInternalHintMargin: Int,
    private val hintToShadowVerticalOffset: Float,
    private val dispatchersProvider: DispatchersProvider,
) {

    /**
     * Suspends while switching to the default dispatcher, so bitmap and icon building stay off the
     * caller's thread; the result keeps the input keys, minus items whose pin icon is null.
     */
    suspend fun buildData(
        poi: Map<PoiId, PoiMapItem>,
    ): Map<PoiId, PoiMarkerData> = withContext(dispatchersProvider.defaultDispatcher) {
        // mapNotNull over a Map yields a list of pairs, so associate rebuilds a map; keys come
        // from the input map and cannot collide.
        poi.mapNotNull { (poiId, mapItem) ->
            val markerPosition: PoiMarkerData.Position = when (val position = mapItem.position) {
                is PoiMapItem.Position.ByCoordinates -> PoiMarkerData.Position.Coordinates(position.coordinates.toDGisCoordinates())
                is PoiMapItem.Position.ByScreen -> PoiMarkerData.Position.ByScreen(screenX = position.x, screenY = position.y)
            }

            // Items whose pin icon could not be built are skipped
            val pinIconData = poiMarkerBuilder.buildPinIcon(
                iconUrl = mapItem.icon.url,
                iconSize = mapItem.icon.size,
            ) ?: return@mapNotNull null

            // The hint is optional: a null hint, or a hint whose bitmap or icon fails to build,
            // gives a marker without hintData but still with its pin.
            val hintData: PoiMarkerData.HintData? = mapItem.hint?.let { hint ->
                val hintBitmap = poiMarkerBuilder.buildHintBitmap(
                    hintImageUrl = hint.imageUrl,
                    hintText = hint.text,
                )
                // The hint icon is built from the plain hint bitmap plus the vertical shadow
                // offset, so its bitmap can be larger than hintBitmap; the anchor math relies on
                // that size ratio.
                val hintIconData = poiMarkerBuilder.buildHintIcon(
                    hintBitmap = hintBitmap,
                    hintToShadowVerticalOffset = hintToShadowVerticalOffset,
                )
                if (hintIconData != null && hintBitmap != null) {
                    // Falls back to the default anchor when either the pin bitmap or the hint icon
                    // bitmap is null, since the size math needs both.
                    val verticalAnchor = pinIconData.bitmap?.let { pinBitmap ->
                        hintIconData.bitmap?.let { hintIconBitmap ->
                            calculateVerticalAnchor(
                                pinHeight = pinBitmap.height.toFloat(),
                                hintHeight = hintBitmap.height.toFloat(),
                                hintWithShadowHeight = hintIconBitmap.height.toFloat(),
                                hintPadding = mapItem.hint?.padding.orZeroInt(),
                                hintAlign = mapItem.hint?.align,
                            )
                        }
                    } ?: DGisMarkers.Options.VerticalAnchor.Default
                    // Same fallback rule as the vertical anchor, using widths instead of heights.
                    val horizontalAnchor = pinIconData.bitmap?.let { pinBitmap ->
                        hintIconData.bitmap?.let { hintIconBitmap ->
                            calculateHorizontalAnchor(
                                pinWidth = pinBitmap.width.toFloat(),
                                hintWidth = hintBitmap.width.toFloat(),
                                hintWithShadowWidth = hintIconBitmap.width.toFloat(),
                                hintPadding = mapItem.hint?.padding.orZeroInt(),
                                hintAlign = mapItem.hint?.align,
                            )
                        }
                    } ?: DGisMarkers.Options.HorizontalAnchor.Default
                    PoiMarkerData.HintData(
                        hintIcon = hintIconData,
                        hintVerticalAnchor = verticalAnchor,
                        hintHorizontalAnchor = horizontalAnchor,
                    )
                } else {
                    null
                }
            }
            poiId to PoiMarkerData(
                id = poiId,
                showOnZoomLevel = mapItem.showOnZoomLevel,
                position = markerPosition,
                pinIcon = pinIconData,
                hintData = hintData,
            )
        }.associate { (poiId, markerData) -> poiId to markerData }
    }

    /**
     * Worked case with pin 40, hint 20, hint with shadow 25, shadow offset 2, padding 0 px and Top
     * alignment: ratio 0.8, halfDelta 10, offsetFromTopPin 30, hintOffsetFromPin 27.5, pivot 1.1,
     * giving anchor 1.6.
     */
    private fun calculateVerticalAnchor(
        pinHeight: Float,
        hintHeight: Float,
        hintWithShadowHeight: Float,
        hintPadding: Int,
        hintAlign: PoiMapItem.Hint.Align?,
    ): DGisMarkers.Options.VerticalAnchor {
        // TODO: poiInternalHintMargin учитывается ли?
        val padding = hintPadding.intDpToPx().toFloat()
        // Below 1 when the shadowed icon is taller than the bare hint; it rescales offsets
        // measured on the bare hint into fractions of the shadowed icon.
        val shadowToHintRatio = hintHeight / hintWithShadowHeight
        val halfHintHeightDelta = abs(hintHeight - pinHeight) / 2
        // Both branches equal the smaller height plus half the height difference, that is, the
        // average of pin and hint heights.
        val offsetFromTopPin: Float = if (pinHeight > hintHeight) {
            halfHintHeightDelta + hintHeight
        } else {
            halfHintHeightDelta + pinHeight
        }

        val hintOffsetFromPin: Float = when (hintAlign) {
            PoiMapItem.Hint.Align.Top -> {
                offsetFromTopPin + padding - hintToShadowVerticalOffset / shadowToHintRatio
            }
            // Corner alignments use only the half height difference and ignore padding and
            // offsetFromTopPin.
            PoiMapItem.Hint.Align.TopLeft, PoiMapItem.Hint.Align.TopRight -> {
                halfHintHeightDelta - hintToShadowVerticalOffset / shadowToHintRatio
            }
            PoiMapItem.Hint.Align.Bottom -> {
                offsetFromTopPin + padding + hintToShadowVerticalOffset / shadowToHintRatio
            }
            PoiMapItem.Hint.Align.BottomLeft, PoiMapItem.Hint.Align.BottomRight -> {
                halfHintHeightDelta + hintToShadowVerticalOffset / shadowToHintRatio
            }
            // Side alignments subtract the raw shadow offset without dividing by the ratio.
            PoiMapItem.Hint.Align.Left, PoiMapItem.Hint.Align.Right -> {
                -hintToShadowVerticalOffset
            }
            // A missing alignment is treated exactly like Top.
            null -> {
                offsetFromTopPin + padding - hintToShadowVerticalOffset / shadowToHintRatio
            }
        }

        // Converts a pixel offset into a fraction of the shadowed icon height: divided by
        // hintHeight, then multiplied by hintHeight/hintWithShadowHeight, which amounts to
        // dividing by the shadowed height.
        val hintPinPivot = hintOffsetFromPin / hintHeight * shadowToHintRatio

        // Top-like, null and side alignments add the pivot to 0.5, while bottom alignments
        // subtract it.
        return when (hintAlign) {
            PoiMapItem.Hint.Align.TopLeft, PoiMapItem.Hint.Align.TopRight, PoiMapItem.Hint.Align.Top, null -> {
                DGisMarkers.Options.VerticalAnchor.Custom(0.5f + hintPinPivot)
            }
            PoiMapItem.Hint.Align.BottomLeft, PoiMapItem.Hint.Align.BottomRight, PoiMapItem.Hint.Align.Bottom -> {
                DGisMarkers.Options.VerticalAnchor.Custom(0.5f - hintPinPivot)
            }
            PoiMapItem.Hint.Align.Left, PoiMapItem.Hint.Align.Right -> {
                DGisMarkers.Options.VerticalAnchor.Custom(0.5f + hintPinPivot)
            }
        }
    }

    /**
     * Worked case with pin 30, hint 60, hint with shadow 75, padding 0 px and Left alignment:
     * ratio 0.8, halfDelta 15, offsetFromLeftPin 45, pivot 0.6, giving 1.1; Right gives −0.1.
     */
    private fun calculateHorizontalAnchor(
        pinWidth: Float,
        hintWidth: Float,
        hintWithShadowWidth: Float,
        hintPadding: Int,
        hintAlign: PoiMapItem.Hint.Align?,
    ): DGisMarkers.Options.HorizontalAnchor {
        val padding = hintPadding.intDpToPx().toFloat()
        val shadowToHintRatio = hintWidth / hintWithShadowWidth
        val halfHintWidthDelta = abs(hintWidth - pinWidth) / 2
        // As in the vertical case, both branches give the average of the pin and hint widths.
        val offsetFromLeftPin: Float = if (pinWidth > hintWidth) {
            halfHintWidthDelta + hintWidth
        } else {
            halfHintWidthDelta + pinWidth
        }

        // Only the corner alignments add poiInternalHintMargin; centred alignments get no
        // horizontal shift.
        val leftOffset: Float = when (hintAlign) {
            PoiMapItem.Hint.Align.BottomLeft,
            PoiMapItem.Hint.Align.BottomRight,
            PoiMapItem.Hint.Align.TopLeft,
            PoiMapItem.Hint.Align.TopRight,
            -> {
                offsetFromLeftPin + padding + poiInternalHintMargin
            }
            PoiMapItem.Hint.Align.Left,
            PoiMapItem.Hint.Align.Right,
            -> {
                offsetFromLeftPin + padding
            }
            PoiMapItem.Hint.Align.Bottom,
            PoiMapItem.Hint.Align.Top,
            null,
            -> {
                0f
            }
        }

        val hintPinPivot = leftOffset / hintWidth * shadowToHintRatio

        // Left-side alignments add the pivot to 0.5 and right-side ones subtract it. Top, Bottom
        // and null skip the computed pivot and return the default anchor.
        return when (hintAlign) {
            PoiMapItem.Hint.Align.BottomLeft,
            PoiMapItem.Hint.Align.Left,
            PoiMapItem.Hint.Align.TopLeft,
            -> {
                DGisMarkers.Options.HorizontalAnchor.Custom(0.5f + hintPinPivot)
            }
            PoiMapItem.Hint.Align.Bottom,
            PoiMapItem.Hint.Align.Top,
            null,
            -> {
                DGisMarkers.Options.HorizontalAnchor.Default
            }
            PoiMapItem.Hint.Align.BottomRight,
            PoiMapItem.Hint.Align.Right,
            PoiMapItem.Hint.Align.TopRight,
            -> {
                DGisMarkers.Options.HorizontalAnchor.Custom(0.5f - hintPinPivot)
            }
        }
    }

    companion object
}
