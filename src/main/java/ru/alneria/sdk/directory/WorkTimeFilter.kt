/*
 * Holds one of two filter variants, a WeekTime or an IsOpenNow, as an untyped value plus a byte
 * tag set by the chosen public constructor. The tag decides which handler match calls, which
 * is-flag is true and which as-accessor returns non-null.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.WeekTime

/**
 * Критерий фильтрации по времени работы.
 */
public class WorkTimeFilter private constructor(public val value: Any?, private val index: Byte) {
    /**
     * Время доступности объектов.
     */
    public constructor(workTime: WeekTime) : this(workTime as Any, 0.toByte())

    /**
     * Признак доступности объектов.
     */
    public constructor(isOpenNow: IsOpenNow) : this(isOpenNow as Any, 1.toByte())

    /**
     * Вызывает обработчик, соответствующий хранимому варианту.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T> match(
        workTime: (WeekTime) -> T,
        isOpenNow: (IsOpenNow) -> T
    ): T {
        // Tags 0 and 1 come only from the two public constructors, so the cast on each branch fits
        // the stored value; any other tag throws.
        when (index) {
            0.toByte() -> return workTime(value as WeekTime)
            1.toByte() -> return isOpenNow(value as IsOpenNow)
            else -> throw RuntimeException("Invalid variant index")
        }
    }

    public val isWorkTime: Boolean get() = index == 0.toByte()
    public val isIsOpenNow: Boolean get() = index == 1.toByte()

    @Suppress("UNCHECKED_CAST")
    public val asWorkTime: WeekTime? get() = when (index) {
        0.toByte() -> value as WeekTime
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    public val asIsOpenNow: IsOpenNow? get() = when (index) {
        1.toByte() -> value as IsOpenNow
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkTimeFilter) return false
        // The tag is compared before the value, so equal values stored under different tags are
        // unequal.
        if (index != other.index) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = index.hashCode()
        hash = 31 * hash + (value?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String = "WorkTimeFilter($value)"

    public companion object
}
