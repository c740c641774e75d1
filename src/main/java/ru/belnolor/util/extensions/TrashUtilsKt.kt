/*
 * Inserts spaces at boundaries between digits and other characters after removing all whitespace,
 * and renders zero as an empty string.
 */
package ru.belnolor.util.extensions

fun String.separateDigitsAndLetters(): String {
    val str = replace("\\s".toRegex(), "")
    val length = str.length - 1
    val result = StringBuilder()

    for (i in 0..length) {
        result.append(str.getOrNull(i))

        val current = str.getOrNull(i)
        val next = str.getOrNull(i + 1)

        if (current != null && next != null) {
            // A space goes between a digit and any non-digit neighbour, punctuation included: "AB
            // 12C" becomes "AB 12 C", and "12-3" becomes "12 - 3".
            if (current.isDigit() && !next.isDigit() || !current.isDigit() && next.isDigit()) {
                result.append(" ")
            }
        }
    }

    return result.toString()
}

fun Int.intToStringOrEmpty(): String = if (this != 0) this.toString() else ""
