/*
 * Converts numbers to display strings without a trailing ".0", rounds to a number of decimal
 * places, prefixes hex colors with an alpha byte, and supplies fallbacks for nullable primitives.
 */
package ru.belnolor.util.extensions

import java.math.BigDecimal
import kotlin.math.pow
import kotlin.math.round

fun Double.doubleToPlainString(): String {
    val bigDecimal = BigDecimal.valueOf(this)
    // Whole values take the Long branch, so 5.0 gives "5", while 2.5 keeps its fraction as "2.5".
    return if (bigDecimal.remainder(BigDecimal.ONE) != BigDecimal.valueOf(0.0)) {
        bigDecimal.toPlainString()
    } else {
        bigDecimal.longValueExact().toString()
    }
}

fun Float.floatToPlainString(): String {
    return this.toString().toDouble().doubleToPlainString()
}

fun Float?.floatToPercentString(): String {
    // A null Float yields an empty string rather than "0%"; 12.5f gives "12.5%".
    return this?.let { it.orZeroFloat().floatToPlainString() + "%" }.orEmpty()
}

fun Double.roundTo(decimalCount: Int): Double {
    return when {
        decimalCount == 0 -> kotlin.math.round(this)
        // A negative count throws IllegalStateException. kotlin.math.round rounds halves to even,
        // so 2.5 with a count of 0 gives 2.0.
        decimalCount < 0 -> error("decimalCount must be > 0")
        else -> {
            val multiplier = 10.0.pow(decimalCount)
            // Scales, rounds and scales back: 3.14159 with a count of 2 gives round(314.159) / 100
            // = 3.14.
            round(this * multiplier) / multiplier
        }
    }
}

/**
 * Sets opacity to the color with given hex alpha from 0.0f to 1.0f
 */
fun String.withOpacity(opacity: Float): String {
    // Alpha is opacity times 255, truncated and written as two lowercase hex digits before the
    // color: 0.5f on "#FF0000" gives 127, so the result is "#7fFF0000".
    return if (isBlank()) this
    else "#" + Integer.toHexString(((opacity * 100) * 255 / 100).toInt()).padStart(2, '0') +
        this.replace("#", "")
}

fun Int.isEven(): Boolean {
    return this % 2 == 0
}

fun Int?.orZeroInt(): Int = this ?: 0
fun Float?.orZeroFloat(): Float = this ?: 0f
fun Double?.orZeroDouble(): Double = this ?: 0.0
fun Long?.orZeroLong(): Long = this ?: 0L

fun Boolean?.orTrue(): Boolean = this ?: true
fun Boolean?.orFalse(): Boolean = this ?: false

fun Int?.orOne(): Int = this ?: 1

/**
 * Builds 10 to the power of decimals by repeated multiplication; a zero or negative count runs
 * repeat no times and leaves the multiplier at 1.
 */
fun Float.roundToDecimals(decimals: Int): Float {
    var multiplier = 1.0f
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}

fun Boolean.booleanToInt(): Int = if (this) 1 else 0
