/*
 * Clips a frame layout, along with everything it draws, to a rectangle whose top two corners are
 * rounded and whose bottom corners are square. The clip path is rebuilt from the canvas clip
 * bounds on every draw.
 */
package ru.belnolor.deli_ui_kit.bottom_sheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.belnolor.deli_resources.R

internal class DeliBottomSheetContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val path = Path()
    private val cornersRect = RectF()

    init {
        // A frame layout without a background skips draw, so the corners would not be clipped.
        setWillNotDraw(false)
    }

    private val corner16 by lazy {
        context.resources.getDimensionPixelSize(R.dimen.corner_16).toFloat()
    }
    /**
     * Path.addRoundRect takes x and y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners. Only the first two corners get the corner_16 radius.
     */
    private val cornersRadius by lazy {
        floatArrayOf(
            corner16,
            corner16,
            corner16,
            corner16,
            0f,
            0f,
            0f,
            0f
        )
    }

    override fun draw(canvas: Canvas) {
        // Reusing the rect and path fields avoids new allocations on each draw, and the clip
        // follows the current bounds.
        cornersRect.set(canvas.clipBounds)
        path.reset()
        path.addRoundRect(cornersRect, cornersRadius, Path.Direction.CW)
        // The clip is applied before super.draw, so the background and the children are both cut
        // to the rounded shape.
        canvas.clipPath(path)
        super.draw(canvas)
    }

    private companion object
}
