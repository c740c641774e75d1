/*
 * Draws a PIN field as a row of underlined cells, one per allowed character, with each typed
 * character centered above its cell's line. The cell count comes from android:maxLength in the
 * layout, read in property initialization, and it sizes the width buffer used in onDraw. The init
 * block fills colors from the theme and removes the default background. onDraw then asks
 * updateStrokeColor for each cell's line paint, which maps focus and the cell's position to a
 * state set looked up in colorStateList.
 */
package ru.belnolor.authorization.ui.code.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import ru.belnolor.util.android.extensions.getColorCompat

class PinEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var clickListener: OnClickListener? = null
    /**
     * Copy of the text paint, so line color and width can change without touching the paint used
     * for characters.
     */
    private val strokePaint: Paint = Paint(paint)

    /**
     * ColorStateList returns the first spec that matches, so the order is selected, focused, then
     * unfocused-non-empty, then empty; each row lines up with the same index in colors.
     */
    private val colorStates = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_focused, -android.R.attr.state_empty),
        intArrayOf(android.R.attr.state_empty)
    )
    private val colors = intArrayOf(Color.GREEN, Color.BLACK, Color.GRAY, Color.GRAY)
    private val colorStateList = ColorStateList(colorStates, colors)

    private val inactiveStrokeWidth: Float
    private val activeStrokeWidth: Float

    private val cellGap: Float
    private val textBottomOffset: Float

    /**
     * Takes android:maxLength as a literal int, or else as a resource reference; with no attrs, or
     * neither form present, it falls back to 4 cells.
     */
    private val maxLength: Int = attrs?.let { attributeSet ->
        with(attributeSet) {
            getAttributeIntValue(
                "http://schemas.android.com/apk/res/android",
                "maxLength",
                -1
            ).let { value ->
                if (value == -1) {
                    getAttributeResourceValue(
                        "http://schemas.android.com/apk/res/android",
                        "maxLength",
                        -1
                    ).let {
                        if (it == -1) {
                            null
                        } else {
                            resources.getInteger(it)
                        }
                    }
                } else {
                    value
                }
            }
        }
    } ?: 4

    /**
     * Holds one width per cell; onDraw never asks for more than maxLength widths.
     */
    private val textWidths = FloatArray(maxLength)

    private fun Resources.Theme.resolveColor(attr: Int, typedValue: TypedValue): Int {
        resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    init {
        val density = context.resources.displayMetrics.density
        inactiveStrokeWidth = 2.0f * density
        // Both widths are 2dp, so focus changes only the color; at density 3 that is 6px.
        activeStrokeWidth = 2.0f * density
        strokePaint.strokeWidth = activeStrokeWidth
        if (!isInEditMode) {
            val typedValue = TypedValue()
            with(context.theme) {
                colors[0] = resolveColor(ru.belnolor.components.R.attr.colorPinCurrent, typedValue)
                colors[1] = resolveColor(ru.belnolor.components.R.attr.colorPinOther, typedValue)
                colors[2] = resolveColor(ru.belnolor.components.R.attr.colorPinInactive, typedValue)
            }
            colors[3] = context.getColorCompat(ru.belnolor.components.R.color.pinEmpty)
        }

        // Clears the stock EditText background so only the drawn cell lines show.
        setBackgroundResource(0)
        cellGap = 15f * density
        // The baseline sits one cell gap above the lines: 15dp, or 45px at density 3.
        textBottomOffset = cellGap

        // The inner listener always puts the cursor after the last character before the caller's
        // listener runs.
        super.setOnClickListener { view ->
            text?.let { setSelection(it.length) }
            clickListener?.onClick(view)
        }
    }

    /**
     * Stores the listener instead of replacing the wrapper that was registered in init.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    /**
     * super.onDraw is not called, so the only things drawn are what this method draws.
     */
    @SuppressLint("MissingSuperCall")
    override fun onDraw(canvas: Canvas) {
        val availableWidth = width - paddingRight - paddingLeft
        val rectWidth: Float

        // A negative gap makes each gap as wide as a cell, giving 2n-1 equal slots. Otherwise,
        // with width 300px, n=4 and gap 45px: (300-135)/4 = 41.25px per cell.
        if (cellGap < 0) {
            rectWidth = availableWidth / (maxLength * 2 - 1).toFloat()
        } else {
            rectWidth = (availableWidth - cellGap * (maxLength - 1)) / maxLength
        }

        val bottom = height - paddingBottom.toFloat()
        val currentText = text ?: return
        val pinLength = currentText.length
        val textPaint = paint

        // Query character widths to center them subpixel precision
        textPaint.getTextWidths(currentText, 0, minOf(pinLength, maxLength), textWidths)
        var startX = paddingLeft.toFloat()

        for (i in 0 until maxLength) {
            updateStrokeColor(i, pinLength)

            // Draw the line
            canvas.drawLine(startX, bottom, startX + rectWidth, bottom, strokePaint)
            if (pinLength > i) {
                canvas.drawText(
                    currentText,
                    i,
                    i + 1,
                    startX + rectWidth / 2f - textWidths[i] / 2f,
                    bottom - textBottomOffset,
                    textPaint
                )
            }
            // The step is cut to whole pixels, e.g. 41.25+45 = 86.25 becomes 86.
            startX += (if (cellGap < 0) {
                rectWidth * 2
            } else {
                rectWidth + cellGap
            }).toInt()
        }
    }

    private fun getColorForStates(vararg states: Int) =
        colorStateList.getColorForState(states, Color.GRAY)

    /**
     * With focus, for pinLength 2: cell 1 (the last typed) gets selected, so colors[0]; cell 0
     * gets focused, so colors[1]; cells 2 and up get empty, so colors[3]. With pinLength 0 no cell
     * matches -1. Without focus the set {-focused} matches the third spec, so every cell uses
     * colors[2].
     */
    private fun updateStrokeColor(position: Int, pinLength: Int) {
        if (isFocused) {
            strokePaint.strokeWidth = activeStrokeWidth
            strokePaint.color = getColorForStates(
                when (position) {
                    pinLength - 1 -> android.R.attr.state_selected
                    in pinLength..Int.MAX_VALUE -> android.R.attr.state_empty
                    else -> android.R.attr.state_focused
                }
            )
        } else {
            strokePaint.strokeWidth = inactiveStrokeWidth
            strokePaint.color = getColorForStates(-android.R.attr.state_focused)
        }
    }

    /**
     * Writes the current and other color slots.
     */
    fun setColors(colorCurrent: Int, colorOther: Int) {
        colors[0] = colorCurrent
        colors[1] = colorOther
    }

    companion object
}
