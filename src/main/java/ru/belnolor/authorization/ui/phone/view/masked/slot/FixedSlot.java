package ru.belnolor.authorization.ui.phone.view.masked.slot;

import ru.belnolor.authorization.ui.phone.view.masked.AcceptResult;

/**
 * A symbol of a {...} block: shown and also part of the extracted value. Typing the symbol itself
 * consumes it; any other input is kept for the next slot.
 */
public class FixedSlot extends Slot {

    public final Character symbol;

    public FixedSlot(Slot next, Character symbol) {
        super(next);
        this.symbol = symbol;
    }

    @Override
    public AcceptResult accept(Character character) {
        if (symbol.equals(character)) {
            return new AcceptResult(getNext(), character, true, character);
        }
        return new AcceptResult(getNext(), symbol, false, symbol);
    }

    @Override
    public String toString() {
        return "{" + symbol + "} -> " + (getNext() == null ? "null" : getNext().toString());
    }
}
