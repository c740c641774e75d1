/*
 * Replaces every occurrence of a mask string, ignoring case, so by default both X and x become a
 * bullet.
 */
package ru.belnolor.util.extensions

fun String.replaceIgnoreCase(oldMask: String = "X", newMask: String = "•"): String {
    return replace(oldMask, newMask, true)
}
