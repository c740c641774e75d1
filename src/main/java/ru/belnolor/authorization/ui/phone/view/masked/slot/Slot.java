package ru.belnolor.authorization.ui.phone.view.masked.slot;

import androidx.annotation.Nullable;

import ru.belnolor.authorization.ui.phone.view.masked.AcceptResult;

/**
 * One position of a parsed mask, linked to the next one.
 */
public abstract class Slot {

    @Nullable
    private final Slot next;

    protected Slot(@Nullable Slot next) {
        this.next = next;
    }

    @Nullable
    public Slot getNext() {
        return next;
    }

    /**
     * Returns null when the character does not fit here and must be dropped.
     */
    @Nullable
    public abstract AcceptResult accept(Character character);
}
