/*
 * Turns text with HTML markup into styled Spanned text, and formats phone numbers. buildSpanned
 * parses the markup through htmlToSpanned, which first rewrites newlines and link spaces with the
 * HtmlExtensions helpers. It then carries the spans already on the input over to the parsed
 * result. A span whose type the parser also produced is copied only onto the index ranges the
 * parser left uncovered. Any other input span is stretched over the whole parsed text.
 */
package ru.belnolor.util.android.extensions

import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.Locale
import ru.belnolor.util.android.data.DeliHtmlTagHandler

fun CharSequence.buildSpanned(): Spanned {
    val stringBuilder = SpannableStringBuilder(this.toString().htmlToSpanned())
    // store all spans of result
    val buildedSpans = stringBuilder.getSpans(0, this.length, Any::class.java)
    val spannableString = SpannableString(this)

    // apply every original span to the parts of the text not covered by a result span of the same type
    spannableString
        .getSpans(0, this.length, Any::class.java)
        .forEach { span ->
            buildedSpans
                .filter { span.javaClass.isInstance(it) }
                .takeIf { filtered -> filtered.isNotEmpty() }
                ?.let { filtered ->
                    val coveredIndices = filtered
                        .map { stringBuilder.getSpanStart(it) until stringBuilder.getSpanEnd(it) }
                        .flatten()
                        .toSet()
                    // Example: parsed text of length 10 with a parser span of the same type over 2
                    // until 5 leaves free indices 0, 1 and 5 to 9.
                    val freeIndices = (0..stringBuilder.lastIndex) - coveredIndices
                    // If every index is covered, the whole function returns the parsed text at
                    // once, and any remaining input spans are not processed.
                    var rangeStart = freeIndices.firstOrNull() ?: return stringBuilder
                    var lastIndex = rangeStart
                    val ranges = arrayListOf<IntRange>()

                    // group consecutive free indices; the last bound of each range is exclusive
                    freeIndices
                        .drop(1)
                        .forEach { index ->
                            if (index - lastIndex != 1) {
                                // A gap in the free indices closes the current range. For free
                                // indices 0, 1 and 5 to 9 this produces 0..2 and then 5..10 at the
                                // end, so setSpan covers indices 0–1 and 5–9.
                                ranges.add(rangeStart..lastIndex + 1)
                                rangeStart = index
                            }
                            lastIndex = index
                        }
                    ranges.add(rangeStart..lastIndex + 1)
                    ranges
                }
                ?.forEach {
                    // copySpan makes a new ForegroundColorSpan for each range. Any other span type
                    // is passed as the same object each time, and setting one object again on a
                    // Spannable repositions it rather than adding a second copy.
                    stringBuilder.setSpan(
                        span.copySpan(),
                        it.first,
                        it.last,
                        0
                    )
                }
                ?: run {
                    // Reached only when the parser produced no span of this type. The input span
                    // is then set from 0 to the end of the parsed text, not over its own original
                    // range.
                    stringBuilder.setSpan(
                        span,
                        0,
                        stringBuilder.length,
                        0
                    )
                }
        }

    return stringBuilder
}

private fun Any.copySpan() = when (this) {
    is ForegroundColorSpan -> ForegroundColorSpan(foregroundColor)
    else -> this
}

/**
 * Flags 0 is the legacy parsing mode. No image getter is passed, so images get no drawable, and
 * DeliHtmlTagHandler's handler receives tags the parser does not handle itself.
 */
fun String.htmlToSpanned(): Spanned = Html.fromHtml(
    "<html><body>${newlinesToBr().replaceSpacesInLinks()}</body></html>",
    0,
    null,
    DeliHtmlTagHandler.tagHandler
)

/**
 * A plus is prefixed only when the string contains none anywhere, so "79991234567" is formatted as
 * "+79991234567". If formatNumber cannot format the input it returns null, and the unchanged
 * string is returned instead.
 */
fun String.formatPhoneNumber(): String = PhoneNumberUtils.formatNumber(
    if (!contains("+")) "+$this" else this,
    Locale.getDefault().country
) ?: this
