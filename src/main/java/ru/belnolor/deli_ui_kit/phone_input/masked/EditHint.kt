/*
 * Builds text whose untyped placeholder characters carry a colour span, and tracks where that
 * coloured tail starts. withPlaceholder sets the position from the typed text, and updatePosition
 * reads it back from the span in a MaskedEditText. retreat and advance shift it, and -1 means no
 * hint is known.
 */
package ru.belnolor.deli_ui_kit.phone_input.masked

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Хранит позицию начала подсказки и подсвечивает символы плейсхолдера,
 * которые ещё не введены.
 */

class EditHint(@ColorInt private val color: Int) {
    var position = 0
        private set

    /**
     * Добавляет hint в конец строки, при это выкидывая значения, которые уже введены.
     */
    fun withPlaceholder(string: String, placeholder: String?): CharSequence {
        if (placeholder.isNullOrEmpty()) return string

        position = string.length
        if (position >= placeholder.length) {
            return SpannableString.valueOf(string)
        }
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(string)
        stringBuilder.append(placeholder.substring(position))
        val colorSpan = ForegroundColorSpan(color)
        stringBuilder.setSpan(colorSpan, position, placeholder.length, 0)

        return SpannableString.valueOf(stringBuilder)
    }

    /**
     * Returns the start of the first ForegroundColorSpan in the field, or -1 when there is no
     * view, no text or no span.
     */
    fun findHintStart(editView: MaskedEditText?): Int {
        if (editView == null) return -1
        val spans = editView.text?.getSpans(
            0,
            editView.length(),
            ForegroundColorSpan::class.java
        )
        return if (spans?.isNotEmpty() == true) {
            editView.text?.getSpanStart(spans[0]) ?: -1
        } else {
            -1
        }
    }

    /**
     * -1 is kept as is, and the result is clamped at 0; advance has no upper bound.
     */
    fun retreat(times: Int): EditHint {
        if (position == -1) return this
        position -= times
        if (position < 0) {
            position = 0
        }
        return this
    }

    fun advance(times: Int): EditHint {
        if (position == -1) return this
        position += times
        return this
    }

    fun updatePosition(editView: MaskedEditText?): EditHint {
        position = if (editView == null) -1 else findHintStart(editView)
        return this
    }

    companion object
}
