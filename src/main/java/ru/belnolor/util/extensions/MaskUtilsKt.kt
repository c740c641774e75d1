/*
 * Counts and rewrites input masks in which each uppercase X marks one placeholder.
 */
package ru.belnolor.util.extensions

fun String.countMaskPlaceholders(): Int {
    return this.count { it == 'X' }
}

/**
 * Each run of X becomes zeros inside brackets, and other characters are copied: "+7 XXX" gives "+7
 * [000]". getOrNull returns null at either end, so a run at the start or end still opens and
 * closes.
 */
fun String.formatMask(): String {
    val result = StringBuilder()
    this.forEachIndexed { index, c ->
        if (c == 'X') {
            if (this.getOrNull(index - 1) != 'X') {
                result.append('[')
            }
            result.append('0')
            if (this.getOrNull(index + 1) != 'X') {
                result.append(']')
            }
        } else {
            result.append(c)
        }
    }
    return result.toString()
}
