/*
 * Renders a geo-zone pin into a Bitmap for use as a map marker by filling a layout and drawing it
 * offscreen. createMarker picks the color and writes the title, tint and optional icon into one
 * binding that the factory inflates once and reuses. It then measures, lays out and draws that
 * view. The icon is fetched on the default dispatcher, so createMarker must run in a coroutine.
 */
package ru.belnolor.map_new.presentation.mapper.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

import ru.belnolor.geo_zones.domain.entity.GeoZonePin
import ru.belnolor.map_new.R
import ru.belnolor.map_new.databinding.MarkerZonePinBinding
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.domain.DispatchersProvider

class GeoZonePinMarkerFactory(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val dispatchersProvider: DispatchersProvider,
) {

    /**
     * Inflated once, with no parent; every createMarker call overwrites this same view tree.
     */
    private val binding = MarkerZonePinBinding.inflate(LayoutInflater.from(context))
    private val measureSpec by lazy { measureSpecUnspecified() }
    private val iconSize by lazy { resolveIconSize() }
    private val defaultColor by lazy { resolveDefaultColor() }

    /**
     * CancellationException is rethrown so that cancelling the caller still stops the load; any
     * other failure becomes null.
     */
    private suspend fun loadMarkerIcon(url: String): Bitmap? = try {
        withContext(dispatchersProvider.defaultDispatcher) {
            imageLoader.getBitmap(url, iconSize, iconSize)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    private fun resolveDefaultColor(): Int = ContextCompat.getColor(context, R.color.d)

    private fun resolveIconSize(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.a)
    }

    private fun measureSpecUnspecified(): Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

    suspend fun createMarker(pin: GeoZonePin, activeColorPin: String?, isActive: Boolean): Bitmap {
        // The active color is used only when the pin is active and a color string was given;
        // otherwise the pin's own color is used.
        val colorHex = if (activeColorPin != null && isActive) {
            activeColorPin.parseColorOrDefault(defaultColor)
        } else {
            pin.color.parseColorOrDefault(defaultColor)
        }

        binding.apply {
            title.setText(pin.title)
            // SRC_IN keeps the background's shape and alpha but replaces its color with colorHex.
            pinContainer.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorHex, BlendModeCompat.SRC_IN))
            createActiveChip.setColorFilter(colorHex)

            if (pin.iconUrl.isBlank()) {
                image.hide()
            } else {
                // The load suspends here; a null result is still set before the view is shown.
                image.setImageBitmap(loadMarkerIcon(pin.iconUrl))
                image.show()
            }
        }

        // An UNSPECIFIED spec lets the root take its content's size; measure and layout must run
        // before draw, and the measured size sets the bitmap size.
        binding.root.measure(measureSpec, measureSpec)
        val width = binding.root.measuredWidth
        val height = binding.root.measuredHeight
        binding.root.layout(0, 0, width, height)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        binding.root.draw(Canvas(bitmap))
        return bitmap
    }
}
