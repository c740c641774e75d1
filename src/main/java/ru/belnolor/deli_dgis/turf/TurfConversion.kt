package ru.belnolor.deli_dgis.turf

/**
 * Converts angles between degrees and radians and distances to radians.
 */
object TurfConversion {

    /**
     * Reduces modulo 360 first, so 450 and 90 both give π/2. The sign is kept.
     */
    @JvmStatic
    fun toRadians(degrees: Double): Double = degrees % 360 * Math.PI / 180

    @JvmStatic
    fun lengthToRadians(distance: Double, unit: TurfUnit): Double = distance / unit.factor()

    @JvmStatic
    fun toDegrees(radians: Double): Double = radians % (2 * Math.PI) * 180 / Math.PI
}
