/*
 * Parses a format string once into a chain of slots ending in EOLSlot, plus a placeholder string.
 * applyMask feeds the characters from EditStringIterator through that chain. It returns the
 * displayed text over the placeholder, the extracted value, a shifted cursor, and whether the
 * chain was filled to its end.
 */
package ru.belnolor.deli_ui_kit.phone_input.masked

import android.util.Log
import ru.belnolor.deli_ui_kit.phone_input.masked.slot.EOLSlot
import ru.belnolor.deli_ui_kit.phone_input.masked.slot.FixedSlot
import ru.belnolor.deli_ui_kit.phone_input.masked.slot.FreeSlot
import ru.belnolor.deli_ui_kit.phone_input.masked.slot.Slot
import ru.belnolor.deli_ui_kit.phone_input.masked.slot.ValueSlot

class Mask @Throws(FormatException::class) constructor(format: String) {

    private val rootSlot: Slot? = parseSlots(format, valueable = false, `fun` = false)
    private val placeholder = buildPlaceholder(rootSlot, "")

    init {
        Log.d("Mask slot sequence: %s", "$rootSlot")
    }

    /**
     * True only when the walk stopped at the chain's end; stopping on any fixed, free or value
     * slot means input is missing.
     */
    private fun isCompleted(slot: Slot?): Boolean {
        return when (slot) {
            null -> true
            is EOLSlot -> true
            is FixedSlot, is FreeSlot, is ValueSlot -> false
            else -> isCompleted(slot?.let { slot.next })
        }
    }

    /**
     * Fixed and free slots copy their symbol; numeric slots show '0', literal 'A' and alphanumeric
     * '-'. So "+7 [000]" yields "+7 000".
     */
    private fun buildPlaceholder(
        slot: Slot?,
        mask: String
    ): String {
        if (slot == null) return mask

        return when (slot) {
            is EOLSlot -> mask
            is FixedSlot -> buildPlaceholder(slot.next, mask + slot.symbol)
            is FreeSlot -> buildPlaceholder(slot.next, mask + slot.symbol)
            is ValueSlot -> {
                when (slot.type) {
                    ValueSlot.ValueSlotType.Numeric ->
                        buildPlaceholder(slot.next, "$mask" + "0")
                    ValueSlot.ValueSlotType.Literal ->
                        buildPlaceholder(slot.next, "$mask" + "A")
                    ValueSlot.ValueSlotType.AlphaNumeric ->
                        buildPlaceholder(slot.next, "$mask" + "-")
                }
            }
            else -> mask
        }
    }

    /**
     * Recurses once per character. '[' switches to value mode, '{' to fixed mode, and ']' or '}'
     * back to free mode; brackets make no slot. In value mode only '0', 'A' and '_' are allowed,
     * and anything else throws FormatException. "+7 [000]" gives free '+', '7', ' ', then three
     * numeric slots.
     */
    @Throws(FormatException::class)
    private fun parseSlots(sign: String, valueable: Boolean, `fun`: Boolean): Slot {
        if (sign.isEmpty()) return EOLSlot()

        val prefix = sign[0]
        return when {
            '[' == prefix -> parseSlots(sign.substring(1), valueable = true, `fun` = false)
            '{' == prefix -> parseSlots(sign.substring(1), valueable = false, `fun` = true)
            ']' == prefix -> parseSlots(sign.substring(1), valueable = false, `fun` = false)
            '}' == prefix -> parseSlots(sign.substring(1), valueable = false, `fun` = false)

            valueable -> when {
                '0' == prefix -> ValueSlot(
                    parseSlots(sign.substring(1), valueable = true, `fun` = false),
                    ValueSlot.ValueSlotType.Numeric
                )
                'A' == prefix -> ValueSlot(
                    parseSlots(sign.substring(1), valueable = true, `fun` = false),
                    ValueSlot.ValueSlotType.Literal
                )
                '_' == prefix -> ValueSlot(
                    parseSlots(sign.substring(1), valueable = true, `fun` = false),
                    ValueSlot.ValueSlotType.AlphaNumeric
                )
                else -> throw FormatException()
            }

            `fun` -> FixedSlot(
                parseSlots(sign.substring(1), valueable = false, `fun` = true),
                prefix
            )

            else -> FreeSlot(
                parseSlots(sign.substring(1), valueable = false, `fun` = false),
                prefix
            )
        }
    }

    /**
     * The builder named extracted collects maskedChar and becomes the shown text, while result
     * collects extractedChar and becomes extractedValue.
     */
    fun applyMask(editString: EditString?): Result? {
        if (editString == null) return null

        val eis = EditStringIterator(editString)

        var offset = editString.cursorPosition
        var slot: Slot? = rootSlot

        val result = StringBuilder()
        val extracted = StringBuilder()

        var hasNext = eis.hasNext()
        var character = eis.next()
        while (character != null) {
            // A null slot also yields null, so characters left after the chain ends are dropped.
            val acceptResult = slot?.accept(character)
            if (acceptResult != null) {
                slot = acceptResult.nextSlot
                extracted.append(acceptResult.maskedChar ?: "")
                result.append(acceptResult.extractedChar ?: "")
                // A result that is not consumed means the slot emitted its own character, and the
                // same input character is retried on the next slot.
                if (acceptResult.isConsumed) {
                    hasNext = eis.hasNext()
                    character = eis.next()
                } else {
                    // hasNext was read before this character, so it holds when the character is at
                    // or before the cursor; a mask character inserted there moves the cursor right
                    // by one.
                    if (hasNext && acceptResult.maskedChar != null) {
                        ++offset
                    }
                }
            } else {
                // Checked after the read, this holds only when the rejected character lay before
                // the cursor, which then moves left, never below 0.
                if (eis.hasNext() && offset > 0) {
                    --offset
                }
                hasNext = eis.hasNext()
                character = eis.next()
            }
        }
        return Result(
            editString.withText(extracted.toString(), placeholder).withCursorPosition(offset),
            result.toString(),
            isCompleted(slot)
        )
    }

    inner class Result(
        val editString: EditString,
        val extractedValue: String,
        val isCompleted: Boolean
    )
}
