/*
 * A bottom-sheet drag handle drawn as an image view whose shape, tint and size come from
 * ThemeHelper. Construction sets a pill-shaped GradientDrawable and a tint. Measuring reads the
 * custom theme's handle width and height again. When either of them is absent, the image view
 * measures itself as usual.
 */
package ru.fendatia.cbr.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import ru.fendatia.cbr.core.R
import ru.fendatia.cbr.core.presentation.helper.ThemeHelper
import ru.fendatia.cbr.core.theme.CBRColorElement
import ru.fendatia.cbr.core.theme.CBRMetricElement

class CBRBottomSheetHandleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.cbr_BottomSheetHandleStyle
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        val metricSize = ThemeHelper.getThemeMetricSize(CBRMetricElement.BOTTOM_SHEET_HANDLE_SIZE)
        // When the theme gives no height, any image set from XML attributes is kept; otherwise it
        // is replaced by the rounded shape.
        metricSize?.height?.let { height ->
            // Fully rounded ends: radius is half of the handle height
            setImageDrawable(GradientDrawable().apply {
                // For example, a handle 4 px tall gets a 2 px corner radius, so each end is a half
                // circle.
                cornerRadius = height.toFloat() / 2f
            })
        }

        val customTheme = ThemeHelper.customTheme
        if (customTheme != null) {
            val color = ThemeHelper.getColor(customTheme, CBRColorElement.BOTTOM_SHEET_HANDLE, ThemeHelper.isDarkTheme(this))
            if (color != null) {
                // The tint colors whatever drawable is set, including the shape above; with no
                // custom theme or color, the styled tint is left as it is.
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color.toInt()))
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val metricSize = ThemeHelper.customTheme?.let {
            ThemeHelper.getMetricSize(it, CBRMetricElement.BOTTOM_SHEET_HANDLE_SIZE)
        }
        val width = metricSize?.width
        val height = metricSize?.height
        // Both values are required. For example, width 32 and height 4 under an AT_MOST 100 px
        // spec measure as 32 by 4, while an EXACTLY spec uses the spec size instead.
        if (width != null && height != null) {
            setMeasuredDimension(
                resolveSizeAndState(width.toInt(), widthMeasureSpec, 0),
                resolveSizeAndState(height.toInt(), heightMeasureSpec, 0)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
