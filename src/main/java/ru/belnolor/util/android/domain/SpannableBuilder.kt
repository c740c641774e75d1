/*
 * Builds styled text by wrapping a plain string in a new SpannableString that carries bold,
 * colour, absolute-size or font spans over one character range. Each call starts from the raw
 * string, so results of separate calls do not combine. The held Context is used only by styleText,
 * to load font resources.
 */
package ru.belnolor.util.android.domain

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.res.ResourcesCompat
import ru.belnolor.util.android.domain.span.CustomTypefaceSpan

class SpannableBuilder(private val context: Context) {

    fun boldText(
        text: String, flags: Int, start: Int? = null, end: Int? = null
    ): CharSequence {
        return SpannableString(text).apply {
            // A null start or end widens the span to the text edge, so "abc" with neither given is
            // bolded over 0..3.
            setSpan(StyleSpan(Typeface.BOLD), start ?: 0, end ?: length, flags)
        }
    }

    fun colorText(
        text: String, color: Int, flags: Int, start: Int? = null, end: Int? = null
    ): CharSequence {
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start ?: 0, end ?: length, flags)
        }
    }

    fun sizeText(
        text: String, size: Int, start: Int? = null, end: Int? = null
    ): CharSequence {
        return SpannableString(text).apply {
            // Flags are always 0 here, unlike the other builders. The one-argument
            // AbsoluteSizeSpan reads size as pixels.
            setSpan(AbsoluteSizeSpan(size), start ?: 0, end ?: length, 0)
        }
    }

    fun styleText(
        text: String,
        color: Int? = null,
        size: Int? = null,
        font: Int? = null,
        start: Int = 0,
        end: Int = text.length,
        flags: Int = 0,
    ): CharSequence
    {
        return SpannableString(text).apply {
            // Colour, size and font are applied in that order over the same start..end range, and
            // null ones are skipped, so passing all three as null returns the text unstyled.
            color?.let { setSpan(ForegroundColorSpan(it), start, end, flags) }
            size?.let { setSpan(AbsoluteSizeSpan(it), start, end, flags) }
            font?.let {
                val typeface = ResourcesCompat.getFont(context, it)
                setSpan(CustomTypefaceSpan(typeface), start, end, flags)
            }
        }
    }
}
