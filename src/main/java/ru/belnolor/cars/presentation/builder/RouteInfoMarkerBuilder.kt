/*
 * Draws a route time label into a bitmap by filling one reused layout with the text, measuring it
 * at its natural size, laying it out at that size and drawing it onto a transparent bitmap of the
 * same dimensions.
 */
package ru.belnolor.cars.presentation.builder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import ru.belnolor.cars.databinding.ViewRouteTimeMarkerBinding

class RouteInfoMarkerBuilder(private val context: Context) {

    private val binding: ViewRouteTimeMarkerBinding by lazy {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) =
        ViewRouteTimeMarkerBinding.inflate(LayoutInflater.from(context))


    fun buildRouteInfoBitmap(text: String): Bitmap {
        // Replaces whatever text the previous call left in the shared binding.
        binding.timeText.text = text

        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = widthMeasureSpec
        // With no bounds the width follows the text, so longer text yields a wider bitmap.
        binding.root.measure(widthMeasureSpec, heightMeasureSpec)

        val width = binding.root.measuredWidth
        val height = binding.root.measuredHeight
        binding.root.layout(0, 0, width, height)
        val bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)

        binding.root.draw(Canvas(bitmap))
        return bitmap
    }
}
