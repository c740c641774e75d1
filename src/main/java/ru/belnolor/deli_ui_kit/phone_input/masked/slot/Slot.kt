package ru.belnolor.deli_ui_kit.phone_input.masked.slot

/**
 * One position of a parsed mask, linked to the next one. [accept] tells what the slot does with
 * an input character, or null when it rejects it.
 */
sealed class Slot(val next: Slot?) {
    abstract fun accept(character: Char): AcceptResult?
}

/**
 * @param nextSlot the slot the next character goes to
 * @param maskedChar the character shown, or null
 * @param isConsumed whether the input character was used up (otherwise it is tried on [nextSlot])
 * @param extractedChar the character added to the raw value, or null
 */
class AcceptResult(
    val nextSlot: Slot?,
    val maskedChar: Char?,
    val isConsumed: Boolean,
    val extractedChar: Char?,
)

/** The end of the mask: accepts nothing. */
class EOLSlot : Slot(null) {
    override fun accept(character: Char): AcceptResult? = null
    override fun toString() = "EOL"
}

/** A symbol of the mask that is shown and also becomes part of the value ('{...}'). */
class FixedSlot(next: Slot?, val symbol: Char) : Slot(next) {
    override fun accept(character: Char) =
        if (character == symbol) AcceptResult(next, symbol, true, symbol) else AcceptResult(next, symbol, false, symbol)
    override fun toString() = "{$symbol} -> $next"
}

/** A decoration of the mask: shown, but not part of the value. */
class FreeSlot(next: Slot?, val symbol: Char) : Slot(next) {
    override fun accept(character: Char) =
        if (character == symbol) AcceptResult(next, symbol, true, null) else AcceptResult(next, symbol, false, null)
    override fun toString() = "$symbol -> $next"
}

/** One character typed by the user, of the given [type]; kept in both the text and the value. */
class ValueSlot(next: Slot?, val type: ValueSlotType) : Slot(next) {

    enum class ValueSlotType { Numeric, Literal, AlphaNumeric }

    override fun accept(character: Char): AcceptResult? {
        val acceptable = when (type) {
            ValueSlotType.Numeric -> character.isDigit()
            ValueSlotType.Literal -> character.isLetter()
            ValueSlotType.AlphaNumeric -> character.isLetterOrDigit()
        }
        return if (acceptable) AcceptResult(next, character, true, character) else null
    }

    override fun toString() = "[${type.name}] -> $next"
}
