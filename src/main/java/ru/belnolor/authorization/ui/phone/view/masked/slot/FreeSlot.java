package ru.belnolor.authorization.ui.phone.view.masked.slot;

import ru.belnolor.authorization.ui.phone.view.masked.AcceptResult;

/**
 * A symbol outside any block: shown in the field but left out of the extracted value. Typing the
 * symbol itself consumes it; any other input is kept for the next slot.
 */
public class FreeSlot extends Slot {

    public final Character symbol;

    public FreeSlot(Slot next, Character symbol) {
        super(next);
        this.symbol = symbol;
    }

    @Override
    public AcceptResult accept(Character character) {
        if (symbol.equals(character)) {
            return new AcceptResult(getNext(), character, true, null);
        }
        return new AcceptResult(getNext(), symbol, false, null);
    }

    @Override
    public String toString() {
        return symbol + " -> " + (getNext() == null ? "null" : getNext().toString());
    }
}
