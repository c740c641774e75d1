@file:JvmName("DurationKt")
@file:JvmMultifileClass

package ru.alneria.sdk

/**
 * Создает новый объект Duration из значения в мс
 */
val Int.milliseconds: Duration
    get() = Duration.ofMilliseconds(this.toLong())

/**
 * Создает новый объект Duration из значения в секундах
 */
val Int.seconds: Duration
    get() = Duration.ofSeconds(this.toLong())

/**
 * Создает новый объект Duration из значения в минутах
 */
val Int.minutes: Duration
    get() = Duration.ofMinutes(this.toLong())

/**
 * Создает новый объект Duration из значения в часах
 */
val Int.hours: Duration
    get() = Duration.ofHours(this.toLong())

/**
 * Создает новый объект Duration из значения в днях
 */
val Int.days: Duration
    get() = Duration.ofDays(this.toLong())

/**
 * Возвращает текущее значение Duration для указанного целочисленного множителя
 */
operator fun Int.times(duration: Duration): Duration {
    // Delegates so that 3 * d equals d * 3; the Long product wraps on overflow.
    return duration * this
}

/**
 * Возвращает текущее значение Duration для указанного дробного множителя
 */
operator fun Double.times(duration: Duration): Duration {
    // Rounds like Duration.times(Double), so 0.5 * 3.milliseconds gives 2 ms. A NaN product makes
    // roundToLong throw IllegalArgumentException.
    return duration * this
}

/**
 * Создает новый объект Duration из значения в мс
 */
val Long.milliseconds: Duration
    get() = Duration.ofMilliseconds(this)

/**
 * Создает новый объект Duration из значения в секундах
 */
val Long.seconds: Duration
    get() = Duration.ofSeconds(this)

/**
 * Создает новый объект Duration из значения в минутах
 */
val Long.minutes: Duration
    get() = Duration.ofMinutes(this)

/**
 * Создает новый объект Duration из значения в часах
 */
val Long.hours: Duration
    get() = Duration.ofHours(this)

/**
 * Создает новый объект Duration из значения в днях
 */
val Long.days: Duration
    get() = Duration.ofDays(this)
