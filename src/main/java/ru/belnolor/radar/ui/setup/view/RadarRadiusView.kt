/*
 * Draws two circles sharing the view's centre: first a translucent filled circle with the radius
 * set from outside, then a solid marker dot on top of it. Changing the radius or the colour
 * triggers a redraw.
 */
package ru.belnolor.radar.ui.setup.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * The search circle over the map: a pin at the centre and the walking radius around it, in pixels.
 */
internal class RadarRadiusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var radius = 0f
    /**
     * An alpha of 60 out of 255 keeps the area fill at roughly a quarter of full opacity.
     */
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; alpha = 60 }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setMarkerColor(@ColorInt color: Int) {
        markerPaint.color = color
        circlePaint.color = color
        // Setting a colour also replaces the alpha with the colour's own, so the translucency has
        // to be applied again afterwards.
        circlePaint.alpha = 60
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, circlePaint)
        // The marker radius of 6 is scaled by the screen density; at density 3 that draws an 18 px
        // dot.
        canvas.drawCircle(cx, cy, MARKER_RADIUS * resources.displayMetrics.density, markerPaint)
    }

    private companion object {
        const val MARKER_RADIUS = 6f
    }
}
