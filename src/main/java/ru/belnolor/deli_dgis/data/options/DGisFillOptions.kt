/*
 * Fill settings for a map shape: a single color value.
 */
package ru.belnolor.deli_dgis.data.options

data class DGisFillOptions(
    val color: Int,
)
