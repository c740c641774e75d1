package ru.belnolor.authorization.ui.phone.view.masked.slot;

import ru.belnolor.authorization.ui.phone.view.masked.AcceptResult;

/**
 * The end of the mask: nothing more is accepted.
 */
public class EOLSlot extends Slot {

    public EOLSlot() {
        super(null);
    }

    @Override
    public AcceptResult accept(Character character) {
        return null;
    }

    @Override
    public String toString() {
        return "EOL";
    }
}
