/*
 * Turns a mask pattern into a linked chain of slots and reformats edited text through that chain.
 * The constructor parses the chain once and derives a placeholder string, which format later
 * passes on as the hint mask. format feeds input characters one at a time to the current slot and
 * moves along the chain on each accepted result. It collects display and value characters
 * separately and shifts the cursor for inserted or dropped characters.
 */
package ru.belnolor.authorization.ui.phone.view.masked;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lombok.SneakyThrows;
import ru.belnolor.authorization.ui.phone.view.masked.slot.EOLSlot;
import ru.belnolor.authorization.ui.phone.view.masked.slot.FixedSlot;
import ru.belnolor.authorization.ui.phone.view.masked.slot.FreeSlot;
import ru.belnolor.authorization.ui.phone.view.masked.slot.Slot;
import ru.belnolor.authorization.ui.phone.view.masked.slot.ValueSlot;

import timber.log.Timber;

public class Mask {

    public class Result {

        public final EditString text;
        public final String value;
        public final boolean complete;

        Result(EditString text, String value, boolean complete) {
            this.text = text;
            this.value = value;
            this.complete = complete;
        }
    }

    private Slot rootSlot;
    private String placeholder;

    public Mask(@NonNull String mask) {
        rootSlot = parseSlots(mask, false, false);
        placeholder = buildPlaceholder(this.rootSlot, "");

        Timber.d("Mask slot sequence: %s", this.rootSlot.toString());
    }

    /**
     * Completion is true only when the walk ended at the EOLSlot. Any unfilled fixed, free or
     * value slot means more input is expected, and other slot kinds defer to their successor.
     */
    private boolean isComplete(Slot slot) {
        if (slot instanceof EOLSlot) {
            return true;
        } else if (slot instanceof FixedSlot || slot instanceof FreeSlot || slot instanceof ValueSlot) {
            return false;
        } else {
            return isComplete(slot.getNext());
        }
    }

    /**
     * Example: the chain parsed from "{+7} [000]" yields "+7 000". Numeric slots show as '0',
     * letter slots as 'A' and alphanumeric slots as '-'.
     */
    private String buildPlaceholder(Slot slot, String placeholder) {
        if (slot == null) {
            return placeholder;
        }
        if (slot instanceof EOLSlot) {
            return placeholder;
        }
        if (slot instanceof FixedSlot) {
            return buildPlaceholder(slot.getNext(), placeholder + ((FixedSlot)slot).symbol);
        }
        if (slot instanceof FreeSlot) {
            return buildPlaceholder(slot.getNext(), placeholder + ((FreeSlot)slot).symbol);
        }
        if (slot instanceof ValueSlot) {
            ValueSlot.ValueSlotType type = ((ValueSlot)slot).type;
            switch (type) {
                case Literal:
                    return buildPlaceholder(slot.getNext(), placeholder + "A");
                case Numeric:
                    return buildPlaceholder(slot.getNext(), placeholder + "0");
                case AlphaNumeric:
                    return buildPlaceholder(slot.getNext(), placeholder + "-");
            }
        }
        return placeholder;
    }


    // '[' ... ']' encloses value slots, '{' ... '}' encloses fixed slots, anything else is a free slot
    @SneakyThrows
    private Slot parseSlots(@NonNull String mask, boolean openValue, boolean openFixed) {
        // Brackets do not nest: any closing bracket ends both modes, and an opening bracket resets
        // the other mode. Recursion depth equals the mask length.
        if (!(mask.length() > 0)) {
            return new EOLSlot();
        } else {
            Character slotText = mask.charAt(0);
            if (('[' == slotText)) {
                return parseSlots(mask.substring(1), true, false);
            } else if (('{' == slotText)) {
                return parseSlots(mask.substring(1), false, true);
            } else if ((']' == slotText)) {
                return parseSlots(mask.substring(1), false, false);
            } else if (('}' == slotText)) {
                return parseSlots(mask.substring(1), false, false);
            } else if (openValue) {
                if (('0' == slotText)) {
                    return new ValueSlot(parseSlots(mask.substring(1), true, false), ValueSlot.ValueSlotType.Numeric);
                } else if (('A' == slotText)) {
                    return new ValueSlot(parseSlots(mask.substring(1), true, false), ValueSlot.ValueSlotType.Literal);
                } else if (('_' == slotText)) {
                    return new ValueSlot(parseSlots(mask.substring(1), true, false), ValueSlot.ValueSlotType.AlphaNumeric);
                } else {
                    // Inside '[' only '0', 'A' and '_' are allowed; any other character throws
                    // FormatException, which propagates through @SneakyThrows without a throws
                    // clause.
                    throw new FormatException();
                }
            } else if (openFixed) {
                // Inside '{' every character, including '0' or 'A', becomes a literal fixed
                // symbol.
                return new FixedSlot(parseSlots(mask.substring(1), false, true), slotText);
            } else {
                return new FreeSlot(parseSlots(mask.substring(1), false, false), slotText);
            }
        }
    }

    public Result format(@Nullable EditString string) {
        if (string == null) {
            return null;
        }

        final EditStringIterator iterator = new EditStringIterator(string);

        StringBuilder text = new StringBuilder();
        StringBuilder value = new StringBuilder();
        // The cursor starts at the caller's index and is nudged as characters are inserted or
        // dropped.
        int cursor = string.getCursorPosition();
        Slot slot = rootSlot;
        // fill records whether the character about to be read sits before the cursor, as the
        // iterator reports it before advancing.
        boolean fill = iterator.isBeforeCursor();
        Character next = iterator.next();

        while (next != null) {

            final AcceptResult result = slot.accept(next);

            if (result != null) {
                slot = result.nextSlot;
                // displayChar goes to the builder that becomes the shown text, and valueChar to
                // the one returned as Result.value. A null character adds nothing.
                value.append(result.displayChar == null ? "" : result.displayChar);
                text.append(result.valueChar == null ? "" : result.valueChar);

                if (result.consumed) {
                    fill = iterator.isBeforeCursor();
                    next = iterator.next();
                } else {
                    // The slot produced output without using the input character, so the same
                    // character is offered to the next slot. If that character lay before the
                    // cursor, the cursor moves right past the inserted symbol.
                    if (fill && result.displayChar != null) {
                        cursor++;
                    }
                }
            } else {
                // A rejected character is dropped, and the cursor drops by one, never below 0,
                // while the iterator reports being before it. Example: mask "[00]", input "1a2",
                // cursor 3 shows "12" with cursor 2.
                if ((iterator.isBeforeCursor()) && (cursor > 0)) {
                    cursor--;
                }
                fill = iterator.isBeforeCursor();
                next = iterator.next();
            }

        }

        // The placeholder serves as the hint mask, so the unfilled tail shows as a hint when the
        // EditString carries one.
        return new Result(
                string.applyHint(value.toString(), placeholder).setCursorPosition(cursor),
                text.toString(),
                isComplete(slot));
    }

}
