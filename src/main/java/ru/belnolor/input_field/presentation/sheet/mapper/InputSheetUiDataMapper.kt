/*
 * Turns the input length, the limit and an enabled flag into colored counter text, and builds a
 * zero-filled placeholder as wide as the limit. Colors come from the resource manager and styling
 * from the spannable builder.
 */
package ru.belnolor.input_field.presentation.sheet.mapper

import ru.belnolor.input_field.R
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.domain.ResourceManager

internal class InputSheetUiDataMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder,
) {

    /**
     * Both colors are looked up once, on first use, and then reused by every counter call.
     */
    private val disabledColor by lazy { resolveDisabledColor() }
    private val enabledColor by lazy { resolveEnabledColor() }

    private fun resolveEnabledColor() = resourceManager.getColor(R.color.a)
    private fun resolveDisabledColor() = resourceManager.getColor(R.color.b)

    fun buildCounterText(input: String, max: Int, allowInput: Boolean): CharSequence {
        // For example, 5 characters with max 100 give "5 / 100".
        val text = "${input.length} / $max"
        return spannableBuilder.styleText(text, color = if (allowInput) enabledColor else disabledColor)
    }

    // Placeholder such as "000 / 000" with as many zeros as max has digits.
    fun buildMaxLengthHint(max: Int?): CharSequence {
        // A null max gives an empty hint; a max of 250 gives "000 / 000".
        val hint = max?.let {
            it.toString().run { "0".repeat(length) }.run { "$this / $this" }
        }.orEmpty()

        return hint
    }
}
