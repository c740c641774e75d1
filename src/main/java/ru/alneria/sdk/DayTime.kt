/*
 * Holds a time of day as separate hour and minute bytes.
 */
package ru.alneria.sdk

data class DayTime constructor (
    val hours: Byte,
    val minutes: Byte
) {
    companion object {
    }
}
