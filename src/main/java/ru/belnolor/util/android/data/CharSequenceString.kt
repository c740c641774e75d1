package ru.belnolor.util.android.data

import ru.belnolor.util.android.extensions.buildSpanned

/**
 * A text for UI data. Two instances are equal when their texts read the same, so spans alone
 * do not make list items differ.
 */
class CharSequenceString(val value: CharSequence = "") {

    override fun equals(other: Any?): Boolean =
        other is CharSequenceString && other.value.toString() == value.toString()

    override fun hashCode(): Int = value.toString().hashCode()

    override fun toString(): String = value.toString()

    /** [value] under the name views read it by. */
    val text: CharSequence get() = value

    /** The text as shown: its html markup (a coloured timer, bold parts) made into styled text. */
    fun get(): CharSequence = value.buildSpanned()
}

fun CharSequence?.toCharSequenceString(): CharSequenceString = CharSequenceString(this ?: "")
