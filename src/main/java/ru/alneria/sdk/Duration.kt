@file:JvmName("DurationKt")
@file:JvmMultifileClass

package ru.alneria.sdk

import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Класс для удобного хранения и работы со временными промежутками
 * Используйте ему подобные функции .days, .hours, .minutes и тп для преобразования
 * значений в нем для удобства  - все полученные значения будут хранится в мс
 */
data class Duration internal constructor(internal val value: Long) : Comparable<Duration> {
    /**
     * Factories convert through TimeUnit, which clamps to Long.MIN_VALUE or Long.MAX_VALUE instead
     * of overflowing.
     */
    companion object {
        /**
         * Shared zero-length instance; equality is by value, so Duration(0) equals it.
         */
        @JvmField val ZERO: Duration = Duration(0)

        /**
         * Создает новый объект Duration из значения в днях
         */
        @JvmStatic fun ofDays(days: Long): Duration = Duration(TimeUnit.DAYS.toMillis(days))

        /**
         * Создает новый объект Duration из значения в часах
         */
        @JvmStatic fun ofHours(hours: Long): Duration = Duration(TimeUnit.HOURS.toMillis(hours))

        /**
         * Создает новый объект Duration из значения в милисекундах
         */
        @JvmStatic fun ofMilliseconds(milliseconds: Long): Duration = Duration(milliseconds)

        /**
         * Создает новый объект Duration из значения в минутах
         */
        @JvmStatic fun ofMinutes(minutes: Long): Duration = Duration(TimeUnit.MINUTES.toMillis(minutes))

        /**
         * Создает новый объект Duration из значения в секундах
         */
        @JvmStatic fun ofSeconds(seconds: Long): Duration = Duration(TimeUnit.SECONDS.toMillis(seconds))
    }

    /**
     * Возвращает текущее значение Duration для указанного целочисленного множителя
     */
    operator fun times(scale: Int) = Duration(value * scale)

    /**
     * Возвращает текущее значение Duration для указанного дробного множителя
     */
    operator fun times(scale: Double) = Duration((value * scale).roundToLong())

    /**
     * Возвращает текущее значение Duration для указанного целочисленного делителя
     */
    operator fun div(scale: Int) = Duration(value / scale)

    /**
     * Возвращает текущее значение Duration для указанного дробного делителя
     */
    operator fun div(scale: Double) = Duration((value / scale).roundToLong())

    /**
     * Plain Long addition wraps on overflow, unlike the clamping factories.
     */
    infix operator fun plus(other: Duration) = Duration(value + other.value)

    /**
     * Plain Long subtraction; the result may be negative.
     */
    infix operator fun minus(other: Duration) = Duration(value - other.value)

    /**
     * Получить длительность в мс
     */
    val inMilliseconds: Long
        get() = value

    /**
     * Получить длительность в секундах
     */
    val inSeconds: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(value)

    /**
     * Получить длительность в минутах
     */
    val inMinutes: Long
        get() = TimeUnit.MILLISECONDS.toMinutes(value)

    /**
     * Получить длительность в часах
     */
    val inHours: Long
        get() = TimeUnit.MILLISECONDS.toHours(value)

    /**
     * Получить длительность в днях
     */
    val inDays: Long
        get() = TimeUnit.MILLISECONDS.toDays(value)

    /**
     * Hours are not folded into days, and milliseconds are added only when non-zero. For example,
     * 90061001 ms gives "25:01:01.001", and -1500 ms gives "-00:00:01.500".
     */
    override fun toString(): String {
        // The string is built from the magnitude, and the sign is added at the end.
        val mils = abs(value)
        val hours = TimeUnit.MILLISECONDS.toHours(mils)
        val minutesLeft = mils - TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(minutesLeft)
        val secondsLeft = minutesLeft - TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(secondsLeft)
        val millisLeft = secondsLeft - TimeUnit.SECONDS.toMillis(seconds)
        var msg = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        if (millisLeft != 0L)
            msg += String.format(".%03d", millisLeft)

        if (value < 0)
            msg = StringBuilder(msg).insert(0, "-").toString()

        return msg
    }

    /**
     * Negates the millisecond value, so -(5.seconds) is -5000 ms.
     */
    operator fun unaryMinus(): Duration = Duration(-value)

    /**
     * Compares raw milliseconds, which agrees with data-class equality on value.
     */
    override fun compareTo(other: Duration): Int = value.compareTo(other.value)
}

/**
 * Возвращает больший из двух временных промежутков
 */
fun max(a: Duration, b: Duration)
        = if (a.value > b.value) a else b

/**
 * Возвращает меньший из двух временных промежутков
 */
fun min(a: Duration, b: Duration)
        = if (a.value < b.value) a else b
