/*
 * Draws a circular progress ring: a full oval track plus an arc that starts at the top and sweeps
 * clockwise in proportion to progress. Setting progress converts percent to degrees and
 * invalidates the view. onMeasure forces a square size and recomputes arcBounds, inset on each
 * side by strokePadding. strokePadding and both stroke paints are only initialized in this class.
 */
package ru.belnolor.components.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import kotlin.math.abs
import kotlin.math.min

class CircleProgressBar(context: Context) : View(context) {

    private var sweepAngle: Float = 0f
    private var strokePadding: Float = 0f
    private var arcBounds: RectF = RectF()

    var progress: Float = 0f
        set(value) {
            field = value

            // percent to degrees
            val angle = value * 3.6f
            sweepAngle = angle
            invalidate()
        }

    private val ovalPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val arcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(arcBounds, ovalPaint)
        // A start angle of -90° is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, arcPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measured view is square, so the arc bounds need no centering offset.
        val widthCenterOffset = 0
        // desiredWidth comes from the height spec and desiredHeight from the width spec; because
        // the min below is taken, the result is the same either way.
        val desiredWidth = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val desiredHeight = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // For example, a 200 x 120 space gives a 120 x 120 view.
        val result = min(desiredHeight, desiredWidth)

        setMeasuredDimension(result, result)

        // This compares the raw MeasureSpec ints, which include the mode bits. With
        // widthCenterOffset at 0, both branches set the same rectangle: (strokePadding,
        // strokePadding, result - strokePadding, result - strokePadding).
        if (widthMeasureSpec < heightMeasureSpec) {
            arcBounds.set(
                strokePadding,
                widthCenterOffset + strokePadding,
                result - strokePadding,
                result - strokePadding
            )
        } else {
            arcBounds.set(
                widthCenterOffset + strokePadding, 0 + strokePadding,
                widthCenterOffset + result - strokePadding, result - strokePadding
            )
        }
    }

    companion object

}
