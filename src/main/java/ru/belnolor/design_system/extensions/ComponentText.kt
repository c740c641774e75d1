/*
 * Converts strings to ComponentText and renders a ComponentText in two ways: resolve builds a
 * styled CharSequence for views, while the Compose accessors all delegate to toComposable.
 * toCharSequence and componentText(text) are aliases for resolve and toComponentText.
 */
package ru.belnolor.design_system.extensions

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import ru.belnolor.design_system.compose.mappers.toComposable
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.data.text.TextSpan

fun String.toComponentText(): ComponentText = ComponentText(value = this)

fun CharSequence.toComponentText(): ComponentText = ComponentText(value = toString())

/**
 * The text a TextView shows: HTML markup is parsed when allowed, then every span is applied over
 * its character range.
 */
fun ComponentText.resolve(context: Context): CharSequence {
    // Span offsets index into this base, so with allowHtml they count characters of the parsed
    // text, not of the markup.
    val base: CharSequence = if (allowHtml) HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY) else value
    if (spans.isEmpty()) return base
    val spannable = SpannableString(base)
    // Size is passed with dip true, so it is read as dp; a Font span whose font resource loads as
    // null is skipped by return@forEach, so not every span gets applied.
    spans.forEach { span ->
        val what: Any = when (span) {
            is TextSpan.Color -> ForegroundColorSpan(ContextCompat.getColor(context, span.colorRes))
            is TextSpan.Size -> AbsoluteSizeSpan(span.size, true)
            is TextSpan.Font -> ResourcesCompat.getFont(context, span.fontRes)?.let { TypefaceSpan(it) } ?: return@forEach
        }
        // Offsets are clamped to the text length; for example start 3, end 20 on a 10-character
        // text becomes 3..10 instead of throwing.
        spannable.setSpan(what, span.start.coerceIn(0, spannable.length), span.end.coerceIn(0, spannable.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

@Composable
fun ComponentText.toAnnotatedString(): AnnotatedString = toComposable()

fun String.toAnnotatedString(): AnnotatedString = AnnotatedString(this)

val ComponentText.componentText: AnnotatedString
    @Composable get() = toComposable()

/** The text as a component text (HTML markup allowed), styled for Compose. */
val String.componentText: AnnotatedString
    @Composable get() = toComponentText().toComposable()

fun ComponentText.toCharSequence(context: Context): CharSequence = resolve(context)

fun componentText(text: String): ComponentText = text.toComponentText()
