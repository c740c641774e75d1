/*
 * Maps a null LatLon to the shared zero point at 0, 0.
 */
@file:JvmName("LatLonKt")

package ru.belnolor.util.data

fun LatLon?.orZero(): LatLon {
    return this ?: LatLon.zero
}
