/*
 * Draws a filled toolbar shape whose two lower corners curve up by baseHeight, with an optional
 * blurred shadow. draw rebuilds one relative path on each call: down the left edge, a cubic curve
 * 44dp wide into the bottom edge, across, a second curve up, then up the right edge. The fill
 * closes the path back to the top-left. The setters only change the paint or the flag that draw
 * reads, and all of them except setFillColor request a redraw.
 */
package ru.belnolor.components.toolbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.dpToPx

class ToolbarBackgroundDrawable(context: Context) : Drawable() {

  private val baseHeight = context.resources.getDimension(R.dimen.t)

  private val radius44 = context.dpToPx(44)
  private val radius12 = context.dpToPx(12)
  private val radius10 = context.dpToPx(10)
  private val radius28 = context.dpToPx(28)

  /**
   * topCurveRadius and bottomCurveOffset both equal baseHeight, so each corner curve rises the
   * full base height.
   */
  private val topCurveRadius = baseHeight
  private val sideCurveRadius = radius44
  private val bottomCurveOffset = topCurveRadius

  /**
   * Never changed after initialization, so the right curve's first control point lies level with
   * the bottom edge.
   */
  private var curveOffsetY = 0f
  private val offset16 = context.dpToPx(16)
  private val offset32 = context.dpToPx(32)
  private val offsetNeg5 = -context.dpToPx(5)

  private val endCurveX = sideCurveRadius
  private val endCurveY = -bottomCurveOffset
  private val doubleSideRadius = sideCurveRadius * 2

  private var shadowEnabled: Boolean = false
  private var rotation = 0f

  private val shadowColor by lazy { ContextCompat.getColor(context, R.color.t) }
  private val shadowRadius by lazy {
    context.resources
      .getDimensionPixelSize(R.dimen.o)
      .toFloat()
  }
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.BLACK
    isAntiAlias = true
    style = Paint.Style.FILL
  }

  private val path = Path()

  override fun draw(canvas: Canvas) {
    val rect = bounds
    val height = rect.height().toFloat()
    val width = rect.width().toFloat()
    // отступ радиуса тени
    val radius = if (shadowEnabled) shadowRadius else 0f
    canvas.save()
    canvas.rotate(rotation, width / 2, height / 2)
    // Сброс пути перед отрисовкой
    path.rewind()
    // Height of the straight side edges. For example, with height 80 and baseHeight 56, the left
    // edge runs 24 down before the curve starts.
    val heightDiff = height - baseHeight

    // Используем clipRect для ограничения отрисовки пути границами
    canvas.clipRect(0f, 0f, width, height)

    with(path) {
      // Starting at (0,0) after rewind, the left edge ends at heightDiff - radius. The curve then
      // ends 44dp to the right and baseHeight lower, at height - radius, so with a shadow the
      // bottom edge sits radius above the bounds and the blur below it stays inside the clip.
      rLineTo(0f, heightDiff - radius)
      rCubicTo(
        radius12, radius10,
        radius28, baseHeight,
        sideCurveRadius, bottomCurveOffset
      )
      rLineTo(width - doubleSideRadius, 0f)
      rCubicTo(
        offset16, curveOffsetY,
        offset32, offsetNeg5,
        endCurveX, endCurveY
      )
      // Ends at -2 × radius: from heightDiff - radius the line climbs heightDiff + radius. With a
      // shadow, the top edge therefore lies beyond the clip and no shadow shows along the top.
      rLineTo(0f, -heightDiff - radius)
    }

    if (shadowEnabled) {
      // The shadow layer is set only for this draw and cleared afterwards, so the shared paint
      // carries no shadow when the flag is off.
      paint.setShadowLayer(radius, 0f, 0f, shadowColor)
    }

    canvas.drawPath(path, paint)
    if (shadowEnabled) {
      paint.clearShadowLayer()
    }
    canvas.restore()
  }

  fun setFillColor(@ColorInt colorInt: Int) {
    paint.color = colorInt
  }

  fun setShadowEnabled(show: Boolean) {
    shadowEnabled = show
    invalidateSelf()
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
    invalidateSelf()
  }

  @Suppress("DeprecatedCallableAddReplaceWith")
  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
