/*
 * Draws a solid mask over everything outside a centered window whose aspect ratio matches the src
 * drawable. onDraw first draws the image. computeMaskSizes then works out the window size from the
 * drawable's intrinsic size and the view's size. The two draw methods fill the strips beside, and
 * above and below, that window with maskPaint. Until a drawable is present the sizes stay null, so
 * no strips are drawn.
 */
package ru.belnolor.deli_components.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ru.belnolor.deli_components.R
import ru.belnolor.util.android.extensions.useStyledAttributes

/**
 * Маска с отверстием на весь экран с той же пропорцией сторон, что и у заданной картинки.
 *
 * Для работы требует явно задать картинку фоновой маски в атрибуте src.
 */
class DeliCameraMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val maskPaint: Paint = Paint()
    /**
     * Each value is the window's length on one axis when the other axis fills the view. Both are
     * null until computeMaskSizes finds a drawable.
     */
    private var verticalMaskHeight: Int? = null
    private var sideMaskWidth: Int? = null

    init {
        useStyledAttributes(attrs, R.styleable.DeliCameraMaskView) {
            // maskColor is read as a color resource id, not a color value. If it is absent, the
            // library's camera_mask color is used.
            maskPaint.color =
                ContextCompat.getColor(
                    context,
                    this.getResourceId(
                        R.styleable.DeliCameraMaskView_maskColor,
                        ru.belnolor.deli_resources.R.color.camera_mask
                    )
                )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        computeMaskSizes()
        drawSideMasks(canvas)
        drawTopAndBottomMasks(canvas)
    }

    private fun drawSideMasks(canvas: Canvas) {
        sideMaskWidth?.also { sideMaskSize: Int ->
            val width = (width - sideMaskSize) / 2
            drawMaskRect(canvas, 0, 0, width, height)
            drawMaskRect(canvas, this.width - width, 0, this.width, height)
        }
    }

    private fun drawTopAndBottomMasks(canvas: Canvas) {
        verticalMaskHeight?.also { verticalMaskSize: Int ->
            val height = (height - verticalMaskSize) / 2
            drawMaskRect(canvas, 0, 0, this.width, height)
            drawMaskRect(canvas, 0, this.height - height, this.width, this.height)
        }
    }

    private fun computeMaskSizes() {
        //не рисуем, если не задан drawable
        if (drawable != null) {
            // Both values are multiplied before dividing, so integer division loses less
            // precision. For example, a 300x400 drawable in a 1080x1920 view gives
            // verticalMaskHeight 400 * 1080 / 300 = 1440. The top and bottom strips are then (1920
            // - 1440) / 2 = 240 px each.
            verticalMaskHeight = drawable.intrinsicHeight * width / drawable.intrinsicWidth
            sideMaskWidth = drawable.intrinsicWidth * height / drawable.intrinsicHeight
        }
    }

    private fun drawMaskRect(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), maskPaint)
    }
}
