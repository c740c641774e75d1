package ru.belnolor.authorization.ui.phone.view.masked;

import androidx.annotation.Nullable;

import ru.belnolor.authorization.ui.phone.view.masked.slot.Slot;

/**
 * What a slot did with one input character: the slot to continue from, the character shown in the
 * field and the one added to the extracted value (null for none), and whether the input character
 * was used up.
 */
public class AcceptResult {

    public final Slot nextSlot;
    @Nullable
    public final Character displayChar;
    public final boolean consumed;
    @Nullable
    public final Character valueChar;

    public AcceptResult(Slot nextSlot, @Nullable Character displayChar, boolean consumed, @Nullable Character valueChar) {
        this.nextSlot = nextSlot;
        this.displayChar = displayChar;
        this.consumed = consumed;
        this.valueChar = valueChar;
    }
}
