/*
 * Wraps one of three handler kinds in a single value tagged by a byte index. Each public
 * constructor fixes the index, and the is/as accessors and match all branch on it. A null handler
 * is still tagged, so the isX checks report the kind even when value is null.
 */
package ru.alneria.sdk.directory

/**
 * Variant holding one of three handler kinds; the index tells which one is stored.
 */
public class SuggestHandler private constructor(
    public val value: Any?,
    private val index: Byte
) {
    public constructor(objectHandler: SuggestObjectHandler?) : this(objectHandler, 0)

    public constructor(performSearchHandler: PerformSearchHandler?) : this(performSearchHandler, 1)

    public constructor(incompleteTextHandler: IncompleteTextHandler?) : this(incompleteTextHandler, 2)

    public val isObjectHandler: Boolean
        get() = index.toInt() == 0

    public val asObjectHandler: SuggestObjectHandler?
        get() = if (index.toInt() == 0) value as SuggestObjectHandler? else null

    public val isPerformSearchHandler: Boolean
        get() = index.toInt() == 1

    public val asPerformSearchHandler: PerformSearchHandler?
        get() = if (index.toInt() == 1) value as PerformSearchHandler? else null

    public val isIncompleteTextHandler: Boolean
        get() = index.toInt() == 2

    public val asIncompleteTextHandler: IncompleteTextHandler?
        get() = if (index.toInt() == 2) value as IncompleteTextHandler? else null

    /**
     * Calls only the lambda for the stored kind and returns its result. The public constructors
     * set only 0, 1 or 2, so the else branch cannot be reached through them.
     */
    public fun <T> match(
        objectHandler: (SuggestObjectHandler?) -> T,
        performSearchHandler: (PerformSearchHandler?) -> T,
        incompleteTextHandler: (IncompleteTextHandler?) -> T
    ): T = when (index.toInt()) {
        0 -> objectHandler(value as SuggestObjectHandler?)
        1 -> performSearchHandler(value as PerformSearchHandler?)
        2 -> incompleteTextHandler(value as IncompleteTextHandler?)
        else -> throw RuntimeException("Invalid variant index")
    }

    override fun hashCode(): Int {
        // Mixes the index into the hash, so equal payloads of different kinds hash apart. For
        // example, a null object handler gives 0 and a null incomplete-text handler gives 2*31+0 =
        // 62.
        return index * 31 + (value?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) true
        else other is SuggestHandler && index == other.index && value == other.value
    }

    override fun toString(): String {
        return "SuggestHandler($value)"
    }

    public companion object
}
