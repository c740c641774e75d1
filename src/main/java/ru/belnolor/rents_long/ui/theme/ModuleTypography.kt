/*
 * Text styles for the module. Each style is a copy of one base style that uses the single bundled
 * font and centres text within its line height. The styles differ only in font size, weight and
 * line height.
 */
package ru.belnolor.rents_long.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp
import ru.belnolor.rents_long.R

@Immutable
object ModuleTypography {

    /**
     * Only a Normal-weight font file is registered, so the Medium weight that every style below
     * requests has to be matched against this one font.
     */
    private val fontFamily: FontFamily = FontFamily(Font(R.font.main_font, weight = FontWeight.Normal))

    /**
     * Trim.Both drops the extra line-height space above the first line and below the last line.
     * lineHeight then only widens the gaps between lines of multiline text.
     */
    private val baseStyle = TextStyle(
        fontFamily = fontFamily,
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both,
        ),
    )

    val largeTitle = baseStyle.copy(
        fontSize = 34.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 40.sp,
    )

    val title = baseStyle.copy(
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 32.sp,
    )

    /**
     * At 32 sp, headline is larger than title at 24 sp and smaller than largeTitle at 34 sp.
     */
    val headline = baseStyle.copy(
        fontSize = 32.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 36.sp,
    )

    val subtitle = baseStyle.copy(
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 30.sp,
    )

    val body = baseStyle.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 24.sp,
    )
}
