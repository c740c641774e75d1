/*
 * Reduces a Layout to a single ExplicitLayoutAlignment of LEFT, RIGHT, CENTER or MIXED, which
 * AccurateWidthTextView uses to choose its draw shift. Each line's paragraph alignment is mapped
 * to a physical side using that paragraph's direction. The distinct results then decide the
 * answer: one value is returned as is, several give MIXED, and none gives LEFT.
 */
@file:JvmName("AccurateWidthTextViewKt")

package ru.belnolor.components.view

import android.text.Layout

fun Layout.getExplicitAlignment(): ExplicitLayoutAlignment = resolveLayoutAlignment()

private fun Layout.resolveLayoutAlignment(): ExplicitLayoutAlignment {
    // An empty layout counts as LEFT.
    if (lineCount == 0) return ExplicitLayoutAlignment.LEFT

    val lineAlignments = (0 until lineCount)
        .mapNotNull { getLineAlignment(line = it) }
        .distinct()

    return when {
        lineAlignments.count() > 1 -> ExplicitLayoutAlignment.MIXED
        else -> lineAlignments.firstOrNull() ?: ExplicitLayoutAlignment.LEFT
    }
}

private fun Layout.getLineAlignment(line: Int): ExplicitLayoutAlignment? {

    // Out-of-range lines yield null, which mapNotNull in the caller drops.
    if (line < 0 || line >= lineCount) return null

    // Direction matters only for NORMAL and OPPOSITE: for example, ALIGN_NORMAL in a right-to-left
    // paragraph resolves to RIGHT.
    val dir = getParagraphDirection(line)
    val isLTR = dir == Layout.DIR_LEFT_TO_RIGHT

    val alignment = getParagraphAlignment(line)

    // ALIGN_LEFT and ALIGN_RIGHT are hidden from the public SDK, so they are matched by name
    return when {
        alignment.name == "ALIGN_RIGHT" -> ExplicitLayoutAlignment.RIGHT

        alignment.name == "ALIGN_LEFT" -> ExplicitLayoutAlignment.LEFT

        alignment == Layout.Alignment.ALIGN_CENTER -> ExplicitLayoutAlignment.CENTER

        alignment == Layout.Alignment.ALIGN_NORMAL ->
            if (isLTR) ExplicitLayoutAlignment.LEFT else ExplicitLayoutAlignment.RIGHT

        alignment == Layout.Alignment.ALIGN_OPPOSITE ->
            if (isLTR) ExplicitLayoutAlignment.RIGHT else ExplicitLayoutAlignment.LEFT

        else -> ExplicitLayoutAlignment.LEFT
    }

}
