/*
 * Renders a region label marker as a bitmap. A single lazily inflated layout is reused on every
 * call: it receives the title and a selected or plain background, is measured at its natural size
 * with no bounds, is laid out at that size and is drawn onto a transparent ARGB bitmap of exactly
 * those dimensions.
 */
package ru.belnolor.cars.presentation.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import ru.belnolor.cars.R
import ru.belnolor.cars.databinding.MarkerRegionBinding

class RegionMarkerBuilder(context: Context) {

    private val markerBinding: MarkerRegionBinding by lazy { inflateMarkerBinding(context) }

    private fun inflateMarkerBinding(context: Context) =
        MarkerRegionBinding.inflate(LayoutInflater.from(context))

    /**
     * Each call overwrites the text and background left by the previous one, so the result depends
     * only on these arguments.
     */
    fun buildRegionBitmap(selected: Boolean, title: String): Bitmap {
        markerBinding.regionText.text = title

        val background = if (selected) R.drawable.bg_region_marker_selected else R.drawable.bg_region_marker
        markerBinding.regionText.setBackgroundResource(background)

        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = widthMeasureSpec
        // Because neither spec is bounded, a long title widens the bitmap rather than wrapping.
        markerBinding.root.measure(widthMeasureSpec, heightMeasureSpec)

        val width = markerBinding.root.measuredWidth
        val height = markerBinding.root.measuredHeight
        markerBinding.root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        markerBinding.root.draw(Canvas(bitmap))
        return bitmap
    }
}
