/*
 * Converts POI network DTOs into domain entities, replacing missing values with empty strings,
 * zeros, false or null. mapPois turns each pin into a PoiMapItem, sending coordinates to
 * CoordinatesDtoMapper and the hint, overlay position and zoom level to private helpers.
 * mapDetails hands the action to ActionDtoMapper, and mapViewedInfo needs no helper. String codes
 * from the server are matched exactly against the companion constants.
 */
package ru.belnolor.poi.data.mapper

import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.poi.data.dto.PoiDetailsResponse
import ru.belnolor.poi.data.dto.PoiListItemDto.Pin
import ru.belnolor.poi.data.dto.PoiListItemDto.Pin.Position.Overlay
import ru.belnolor.poi.data.dto.PoiViewedInfoResponse
import ru.belnolor.poi.data.dto.PoisResponse
import ru.belnolor.poi.domain.entity.PoiDetails
import ru.belnolor.poi.domain.entity.PoiMapItem
import ru.belnolor.poi.domain.entity.PoiMapItem.Hint
import ru.belnolor.poi.domain.entity.PoiMapItem.Icon
import ru.belnolor.poi.domain.entity.PoiMapItem.Position
import ru.belnolor.poi.domain.entity.PoiShowOnZoomLevel
import ru.belnolor.poi.domain.entity.PoiViewedInfo
import ru.belnolor.util.extensions.orZeroDouble
import ru.belnolor.util.extensions.orZeroInt

/**
 * Маппер dto включительно до [PoiMapItem]
 */
internal class PoiDtoMapper(
    private val coordinatesMapper: CoordinatesDtoMapper,
    private val actionMapper: ActionDtoMapper
) {

    /**
     * The hint text is kept as received. An align or display code that matches none of the
     * constants, null included, becomes null rather than a default, while a missing padding
     * becomes 0.
     */
    private fun mapHint(hintDto: Pin.Hint): Hint {
        return Hint(
            text = hintDto.text,
            imageUrl = hintDto.imageUrl.toIconUrl(),
            padding = hintDto.padding.orZeroInt(),
            align = when (hintDto.align) {
                HINT_ALIGN_BOTTOM_LEFT -> Hint.Align.BottomLeft
                HINT_ALIGN_BOTTOM -> Hint.Align.Bottom
                HINT_ALIGN_TOP_LEFT -> Hint.Align.TopLeft
                HINT_ALIGN_TOP_RIGHT -> Hint.Align.TopRight
                HINT_ALIGN_BOTTOM_RIGHT -> Hint.Align.BottomRight
                HINT_ALIGN_TOP -> Hint.Align.Top
                HINT_ALIGN_LEFT -> Hint.Align.Left
                HINT_ALIGN_RIGHT -> Hint.Align.Right
                else -> null
            },
            display = when (hintDto.display) {
                HINT_DISPLAY_EXTERNAL -> Hint.Display.External
                HINT_DISPLAY_INTERNAL -> Hint.Display.Internal
                else -> null
            }
        )
    }

    /**
     * A missing overlay or a missing coordinate becomes 0.0. For example, an overlay with x = 0.5
     * and no y maps to ByScreen(0.5, 0.0).
     */
    private fun mapOverlayPosition(
        positionDto: Overlay?
    ): Position.ByScreen {
        return Position.ByScreen(
            x = positionDto?.x.orZeroDouble(),
            y = positionDto?.y.orZeroDouble()
        )
    }

    /**
     * Any code other than the two known ones, null included, falls back to CarsPreviews, so every
     * pin gets a zoom level.
     */
    private fun mapZoomLevel(zoomLevelVisibility: String?): PoiShowOnZoomLevel {
        return when (zoomLevelVisibility) {
            ZOOM_REGIONS -> PoiShowOnZoomLevel.Regions
            ZOOM_CARS_PINS -> PoiShowOnZoomLevel.CarsPins
            else -> PoiShowOnZoomLevel.CarsPreviews
        }
    }

    /**
     * A null poi list gives an empty list. A DTO is dropped when its pin is null or its position
     * is neither Map nor Overlay, so the result can be shorter than the input. A missing id
     * becomes an empty string, so ids in the result need not be unique.
     */
    fun mapPois(poisResponse: PoisResponse): List<PoiMapItem> {
        return poisResponse.poi?.mapNotNull { dto ->
            dto.pin?.let { pin ->
                // Pins with an unknown position type are skipped
                val mappedPosition = when (val position = pin.position) {
                    is Pin.Position.Map -> {
                        // Map positions pass lat and lon through CoordinatesDtoMapper and are
                        // wrapped as ByCoordinates, whereas Overlay positions become screen
                        // positions.
                        position.let {
                            coordinatesMapper.toLatLon(
                                LatLonDto(it.lat, it.lon)
                            )
                        }.let(PoiMapItem.Position::ByCoordinates)
                    }

                    is Overlay -> mapOverlayPosition(position)

                    else -> null
                } ?: return@mapNotNull null
                // Icon size falls back to 0 when the icon or its size is missing. A missing hint
                // stays null rather than becoming an empty Hint.
                PoiMapItem(
                    id = dto.id.orEmpty(),
                    icon = Icon(
                        url = pin.icon?.url.toIconUrl(),
                        size = pin.icon?.size.orZeroInt()
                    ),
                    hint = pin.hint?.let(::mapHint),
                    showOnZoomLevel = mapZoomLevel(pin.minZoomLevelVisibility),
                    position = mappedPosition
                )
            }
        }.orEmpty()
    }

    /**
     * The action goes to ActionDtoMapper without a null check here; only a missing id is replaced,
     * with an empty string.
     */
    fun mapDetails(dto: PoiDetailsResponse): PoiDetails {
        return PoiDetails(
            id = dto.id.orEmpty(),
            action = dto.action.let(actionMapper::map)
        )
    }

    /**
     * A missing shouldInvalidate flag counts as false, so invalidation is requested only when the
     * server sends true.
     */
    fun mapViewedInfo(poiViewedInfoResponse: PoiViewedInfoResponse): PoiViewedInfo {
        return PoiViewedInfo(
            id = poiViewedInfoResponse.id.orEmpty(),
            shouldInvalidate = poiViewedInfoResponse.shouldInvalidate ?: false
        )
    }

    /**
     * These wire codes are compared case-sensitively in the when expressions above, so changing a
     * value changes which server strings are recognised.
     */
    private companion object {

        private const val HINT_DISPLAY_EXTERNAL = "external"
        private const val HINT_DISPLAY_INTERNAL = "internal"

        private const val HINT_ALIGN_BOTTOM_LEFT = "bottomLeft"
        private const val HINT_ALIGN_BOTTOM = "bottom"
        private const val HINT_ALIGN_TOP_LEFT = "topLeft"
        private const val HINT_ALIGN_TOP_RIGHT = "topRight"
        private const val HINT_ALIGN_BOTTOM_RIGHT = "bottomRight"
        private const val HINT_ALIGN_TOP = "top"
        private const val HINT_ALIGN_LEFT = "left"
        private const val HINT_ALIGN_RIGHT = "right"

        private const val ZOOM_REGIONS = "zoomRegions"
        private const val ZOOM_CARS_PINS = "zoomCarsPins"

    }

}
