/*
 * Flags for whether users may rotate, tilt and scale the map.
 */
package ru.belnolor.deli_dgis.data.options

data class DGisMapInteractionOptions(
    val rotationEnabled: Boolean,
    val tiltEnabled: Boolean,
    val scalingEnabled: Boolean,
)
