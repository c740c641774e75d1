// Stand-in for the CBR identity-check SDK's text view base (not in this source tree): the style's
// text, then the custom theme's text style and colour when one is set.
package ru.fendatia.cbr.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.fendatia.cbr.core.presentation.helper.ThemeHelper
import ru.fendatia.cbr.core.theme.CBRColorElement
import ru.fendatia.cbr.core.theme.CBRTypographyElement

open class CBRTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
    typography: CBRTypographyElement,
    color: CBRColorElement,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (defStyleRes != 0 && attrs == null) setTextAppearance(defStyleRes)
        if (ThemeHelper.customTheme != null) ThemeHelper.applyTheme(this, typography, color)
    }
}
