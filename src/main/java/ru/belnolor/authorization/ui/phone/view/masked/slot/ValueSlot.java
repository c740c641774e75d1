/*
 * Slot that takes exactly one input character of a required class (a digit, a letter, or either)
 * and then hands control to its successor.
 */
package ru.belnolor.authorization.ui.phone.view.masked.slot;

import ru.belnolor.authorization.ui.phone.view.masked.AcceptResult;

public class ValueSlot extends Slot {

    public enum ValueSlotType {
        Numeric,
        Literal,
        AlphaNumeric
    }

    public final ValueSlotType type;

    public ValueSlot(Slot next, ValueSlotType type) {
        super(next);

        this.type = type;
    }

    /**
     * Character.isLetter and Character.isDigit accept any Unicode letter or digit, not only ASCII
     * ones.
     */
    private boolean isAcceptable(Character character) {
        switch (type) {
            case Literal:
                return Character.isLetter(character);
            case Numeric:
                return Character.isDigit(character);
            case AlphaNumeric:
                return Character.isDigit(character) || Character.isLetter(character);
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        // Describes the chain recursively. For example, a numeric slot followed by another prints
        // "[0] -> [0] -> " plus the successor's own text.
        String slot = "";
        switch (type) {
            case Literal:
                slot = "[A]";
                break;
            case Numeric:
                slot = "[0]";
                break;
            case AlphaNumeric:
                slot = "[_]";
                break;
        }

        return new StringBuilder()
                .append(slot)
                .append(" -> ")
                .append(getNext() == null ? "null" : getNext().toString()).toString();
    }

    @Override
    public AcceptResult accept(Character character) {
        // Rejection returns null, which Mask.format treats as dropping the character. On
        // acceptance the same character fills both character positions of the result, so the
        // display and value characters match.
        if (!isAcceptable(character)) {
            return null;
        }

        return new AcceptResult(getNext(), character, true, character);
    }

}
