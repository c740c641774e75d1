/*
 * Draws a dimmed layer over the whole view, clears a rounded hole where the border view sits and
 * strokes an outline around that hole. The hole's bounds are captured once, on the first global
 * layout after setBorderView, then the view redraws. Until that happens, draw adds nothing to the
 * default View drawing. The layout listener is removed either when it fires or when the view is
 * detached from its window.
 */
package ru.belnolor.camera_registration.ui.take_picture

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import ru.belnolor.deli_resources.R
import ru.belnolor.design_system.Dimens

/**
 * Draws a dim background over the camera.
 * The background is cleared under [borderView].
 */
class CameraRegistrationOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val borderPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.overlay_border)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        pathEffect = CornerPathEffect(Dimens.cornerRadius)
        strokeWidth = Dimens.borderWidth
        isAntiAlias = true
    }

    // Clears the dim background under the cutout; the view is drawn on a software layer
    private val clearPaint = Paint().apply {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.overlay_cutout)
    }

    private val dimPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.overlay_dim)
    }

    private var borderView: View? = null
    /**
     * Stays null until the first layout after setBorderView, and draw skips the overlay while it
     * is null.
     */
    private var cutoutRect: RectF? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun setBorderView(borderView: View) {
        this.borderView = borderView

        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Removing the listener first makes it one-shot, so later layouts do not move the
                // cutout.
                this@CameraRegistrationOverlayView.removeLayoutListener()
                updateRect()
                invalidate()
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)
        layoutListener = listener
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // The order matters: dim first, then clear the hole out of it, then draw the border last
        // so the clear does not erase it.
        val rRect = cutoutRect ?: return
        canvas.drawPaint(dimPaint)
        val radius = Dimens.cornerRadius
        canvas.drawRoundRect(rRect, radius, radius, clearPaint)
        canvas.drawRoundRect(rRect, radius, 0f, borderPaint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeLayoutListener()
    }

    private fun updateRect() {
        // left, top, right and bottom are relative to borderView's parent, so the hole lines up
        // only when this view's origin matches that parent's origin.
        val view = borderView ?: return
        cutoutRect = RectF(
            view.left.toFloat(),
            view.top.toFloat(),
            view.right.toFloat(),
            view.bottom.toFloat()
        )
    }

    private fun removeLayoutListener() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        layoutListener = null
    }
}
