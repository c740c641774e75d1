/*
 * A background view for camera screens. When a custom theme supplies a camera color for the
 * current light or dark mode, the background becomes a flat color.
 */
package ru.fendatia.cbr.core.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import ru.fendatia.cbr.core.R
import ru.fendatia.cbr.core.presentation.helper.ThemeHelper
import ru.fendatia.cbr.core.theme.CBRColorElement

class CBRCameraBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cbr_CameraBackgroundViewStyle,
    defStyleRes: Int = R.style.Widget_CBRCameraBackgroundView
): CBRBackgroundView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The CBRBackgroundView constructor runs first, so this assignment replaces any background it
     * set.
     */
    init {
        val customTheme = ThemeHelper.customTheme
        if (customTheme != null) {
            val color = ThemeHelper.getColor(customTheme, CBRColorElement.CAMERA_BACKGROUND, ThemeHelper.isDarkTheme(this))
            if (color != null) {
                background = ColorDrawable(color.toInt())
            }
        }
    }
}
