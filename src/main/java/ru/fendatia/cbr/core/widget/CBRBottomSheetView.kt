/*
 * A FrameLayout container for bottom sheets whose background comes from up to three sources, each
 * later one replacing the earlier. The first is the styled android:background. The second is a
 * styled backgroundColor painted on the shape model with square bottom corners. The third is the
 * custom theme's sheet color painted on the shape model with the themed top corner radius. The
 * shape model is read once from the same attributes and style, and both shaped cases build on it.
 */
package ru.fendatia.cbr.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ru.fendatia.cbr.core.R
import ru.fendatia.cbr.core.presentation.helper.ThemeHelper
import ru.fendatia.cbr.core.theme.CBRColorElement
import ru.fendatia.cbr.core.theme.CBRMetricElement

open class CBRBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cbr_BottomSheetViewStyle,
    defStyleRes: Int = R.style.Widget_CBRBottomSheetView
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built before init runs because init reads it; property initializers and init blocks run in
     * declaration order.
     */
    private val shapeAppearanceModel: ShapeAppearanceModel =
        ShapeAppearanceModel.builder(context, attrs, defStyleAttr, defStyleRes).build()

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.CBRBottomSheetView, defStyleAttr, defStyleRes
        ).apply {
            if (hasValue(R.styleable.CBRBottomSheetView_android_background)) {
                background = getDrawable(R.styleable.CBRBottomSheetView_android_background)
            }
            if (hasValue(R.styleable.CBRBottomSheetView_backgroundColor)) {
                // Corner family 0 with size 0 makes both bottom corners square, so only the top
                // corners follow the styled shape.
                background = MaterialShapeDrawable(
                    shapeAppearanceModel.toBuilder()
                        .setBottomLeftCorner(0, 0f)
                        .setBottomRightCorner(0, 0f)
                        .build()
                ).apply {
                    setFillColor(getColorStateList(R.styleable.CBRBottomSheetView_backgroundColor))
                }
            }
            // The TypedArray is recycled after its last read; nothing touches it afterwards.
            recycle()
        }
        // With no themed radius the top corners become square, because a missing metric gives 0f
        // for both.
        val cornerRadius = ThemeHelper.getThemeMetricDimension(CBRMetricElement.BOTTOM_SHEET_CORNER_RADIUS) ?: 0f
        val customTheme = ThemeHelper.customTheme
        if (customTheme != null) {
            val color = ThemeHelper.getColor(customTheme, CBRColorElement.BOTTOM_SHEET_BACKGROUND, ThemeHelper.isDarkTheme(this))
            if (color != null) {
                // Only the top corners are set here, so the bottom corners keep the values of the
                // styled shape model instead of being squared as in the backgroundColor case.
                background = MaterialShapeDrawable(
                    shapeAppearanceModel.toBuilder()
                        .setTopLeftCorner(0, cornerRadius)
                        .setTopRightCorner(0, cornerRadius)
                        .build()
                ).apply {
                    setFillColor(ColorStateList.valueOf(color.toInt()))
                }
            }
        }
    }

}
