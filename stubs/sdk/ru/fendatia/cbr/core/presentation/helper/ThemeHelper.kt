// Stand-in for the CBR identity-check SDK's theme helper (not in this source tree). It reads the
// custom theme the SDK is started with; the app here starts no CBR check, so none is set and the
// widgets keep what their styles give them.
package ru.fendatia.cbr.core.presentation.helper

import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import ru.fendatia.cbr.core.theme.CBRColorElement
import ru.fendatia.cbr.core.theme.CBRMetricElement
import ru.fendatia.cbr.core.theme.CBRTheme
import ru.fendatia.cbr.core.theme.CBRThemeMetric
import ru.fendatia.cbr.core.theme.CBRTypographyElement

object ThemeHelper {

    var customTheme: CBRTheme? = null

    fun isDarkTheme(view: View): Boolean =
        view.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    fun getColor(theme: CBRTheme, element: CBRColorElement, isDark: Boolean): Long? =
        (if (isDark) theme.darkColors else theme.lightColors)[element]

    fun getThemeColor(view: View, element: CBRColorElement): Int? =
        customTheme?.let { getColor(it, element, isDarkTheme(view)) }?.toInt()

    fun getMetricSize(theme: CBRTheme, element: CBRMetricElement): CBRThemeMetric.Size? =
        theme.metrics[element] as? CBRThemeMetric.Size

    fun getThemeMetricSize(element: CBRMetricElement): CBRThemeMetric.Size? =
        customTheme?.let { getMetricSize(it, element) }

    fun getMetricDimension(theme: CBRTheme, element: CBRMetricElement): Float? =
        (theme.metrics[element] as? CBRThemeMetric.Dimension)?.value

    fun getThemeMetricDimension(element: CBRMetricElement): Float? =
        customTheme?.let { getMetricDimension(it, element) }

    fun getMetricStyle(theme: CBRTheme, element: CBRMetricElement): String? =
        (theme.metrics[element] as? CBRThemeMetric.Style)?.name

    /** The text style's size, and the colour when the custom theme has it. */
    fun applyTheme(view: TextView, typography: CBRTypographyElement, color: CBRColorElement) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.sizeSp)
        getThemeColor(view, color)?.let(view::setTextColor)
    }
}
