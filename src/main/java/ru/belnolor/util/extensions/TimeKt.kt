/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss from one hour up; zero or negative input
 * gives "00:00".
 */
package ru.belnolor.util.extensions

fun Long.formatDuration(): String {
    if (this <= 0) {
        return "00:00"
    }

    val seconds = this % 60
    val minutes = (this / 60) % 60
    // Hours are not wrapped into days: 3725 gives "01:02:05".
    val hours = this / 3600

    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}
