// Stand-in for the CBR identity-check SDK's theme attribute helper (not in this source tree).
package ru.fendatia.cbr.core.common

import android.content.Context
import android.util.TypedValue

object ThemeAttrUtils {

    /** The resource the context's theme gives [attr], or 0 when the theme does not set it. */
    fun resolveThemeAttr(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }
}
