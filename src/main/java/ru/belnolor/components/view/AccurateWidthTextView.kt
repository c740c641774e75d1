/*
 * TextView that narrows multi-line text to the width of its widest line instead of keeping the
 * full width a wrapped layout occupies. onMeasure cuts the measured width down to the widest line
 * plus padding. When the layout is still wider than that line, onDraw shifts drawing left for
 * right- or center-aligned text. While that shifted draw runs, drawOffset replaces the value of
 * getCompoundPaddingRight.
 */
package ru.belnolor.components.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Non-null only inside drawWithOffset, where getCompoundPaddingRight returns it during
     * super.onDraw; null restores the default padding.
     */
    private var drawOffset: Int? = null

    override fun getCompoundPaddingRight(): Int {
        return drawOffset ?: super.getCompoundPaddingRight()
    }

    /**
     * The translate passed in is zero or negative, moving the text left; drawOffset is cleared
     * again right after the draw so later padding queries see the normal value.
     */
    private fun drawWithOffset(canvas: Canvas, translate: Int, draw: (canvas: Canvas) -> Unit) {
        drawOffset = translate
        canvas.save()
        canvas.translate(translate.toFloat(), 0f)
        draw(canvas)
        drawOffset = null
        canvas.restore()
    }

    private fun invokeSuperOnDrawRight(canvas: Canvas) {
        super.onDraw(canvas)
    }

    private fun invokeSuperOnDrawCenter(canvas: Canvas) {
        super.onDraw(canvas)
    }

    private fun measureMaxLineWidth(layout: Layout): Float {
        return (0 until layout.lineCount)
            .map { line ->
                layout.getLineWidth(line)
            }
            .maxOrNull() ?: 0f
    }

    override fun onDraw(canvas: Canvas) {
        val layout = this.layout
        // Single-line text, or text with no layout yet, is drawn normally.
        if (layout == null || layout.lineCount < 2) {
            super.onDraw(canvas)
            return
        }

        val align = layout.getExplicitAlignment()
        // Lines with different alignments cannot share one horizontal shift.
        if (align == ExplicitLayoutAlignment.MIXED) {
            super.onDraw(canvas)
            return
        }

        val layoutWidth = layout.width
        val maxLineWidth = ceil(measureMaxLineWidth(layout)).toInt()

        if (layoutWidth == maxLineWidth) {
            super.onDraw(canvas)
            return
        }

        // Example: with a layout width of 300 and a widest line of 240, right alignment shifts by
        // -60 and center by -60 / 2 = -30; LEFT falls through to the plain draw.
        when (align) {
            ExplicitLayoutAlignment.RIGHT -> drawWithOffset(
                canvas,
                translate = (layoutWidth - maxLineWidth) * -1
            ) { invokeSuperOnDrawRight(canvas = it) }

            ExplicitLayoutAlignment.CENTER -> drawWithOffset(
                canvas,
                translate = (layoutWidth - maxLineWidth) * -1 / 2
            ) { invokeSuperOnDrawCenter(canvas = it) }

            else -> super.onDraw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = this.layout
        // Single-line text keeps the width super measured.
        if (layout == null || layout.lineCount < 2) {
            return
        }

        // Rounded up so a fractional width such as 239.4 becomes 240 and the widest line is not
        // clipped; the height from super is kept.
        val newWidth = ceil(measureMaxLineWidth(layout)).toInt()

        setMeasuredDimension(newWidth + paddingStart + paddingEnd, measuredHeight)
    }

}
