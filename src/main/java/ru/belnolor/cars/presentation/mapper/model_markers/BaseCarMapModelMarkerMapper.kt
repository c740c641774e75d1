/*
 * Holds shared helpers for car marker mappers. It keeps three LRU bitmap caches, bounded by bytes,
 * which subclasses fill with title icons, option icons and finished marker images. A subclass's
 * toModelMarker is expected to build the marker text with buildMarkerTitle, render a bitmap, and
 * pass it to createMarkerOptions for positioning and ordering.
 */
package ru.belnolor.cars.presentation.mapper.model_markers

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.LruCache
import ru.belnolor.cars.R
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarPinInfo
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.util.android.extensions.htmlToSpanned
import ru.belnolor.util.domain.ResourceManager

internal abstract class BaseCarMapModelMarkerMapper(
    open val resourceManager: ResourceManager
) : CarMapModelMarkerMapper {

    /**
     * Each cache sizes a bitmap by its byte count, so these limits are bytes, not entry counts.
     */
    protected val titleImageCache = bitmapCache(327720)
    protected val optionImageCache = bitmapCache(327720)
    protected val markerCache = bitmapCache(327720)

    private fun bitmapCache(maxBytes: Int): LruCache<String, Bitmap> =
        object : LruCache<String, Bitmap>(maxBytes) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        }

    /**
     * Kept lazy because resourceManager is open and overridden by subclasses, so it is read only
     * after the subclass has set its own value rather than during base construction.
     */
    private val iconWidth by lazy { resourceManager.getDimensionPixelSize(R.dimen.b) - 2 * Spaces.space2 }

    /**
     * The marker id comes from the car id and the zIndex is the caller's index. The vertical
     * anchor sits half an icon width above the bitmap's bottom edge, as a fraction of its height:
     * with iconWidth 40 and height 100 it is 1 - 0.2 = 0.8.
     */
    protected fun createMarkerOptions(index: Int, car: Car, bitmap: Bitmap) =
        DGisMarkers.Options(
            id = car.id.value,
            position = car.location.latLon.toDGisCoordinates(),
            image = DGisMarkers.Options.Icon(bitmap),
            verticalAnchor = DGisMarkers.Options.VerticalAnchor.Custom(
                1 - iconWidth.toFloat() / bitmap.height / 2
            ),
            zIndex = index
        )

    /**
     * A null display name becomes empty text before HTML parsing, and the pin postfix is appended
     * unparsed. A null pin adds nothing.
     */
    protected fun buildMarkerTitle(car: Car, carPin: CarPinInfo?): Spanned {
        return SpannableStringBuilder(car.displayName.orEmpty().htmlToSpanned())
            .append(carPin?.titlePostfix.orEmpty())
    }

}
