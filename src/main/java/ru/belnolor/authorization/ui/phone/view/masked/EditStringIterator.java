package ru.belnolor.authorization.ui.phone.view.masked;

import androidx.annotation.Nullable;

/**
 * Walks the characters of an EditString, telling whether the next one lies before the cursor.
 */
class EditStringIterator {

    private final EditString string;
    private int index = 0;

    EditStringIterator(EditString string) {
        this.string = string;
    }

    boolean isBeforeCursor() {
        return index <= string.getCursorPosition();
    }

    @Nullable
    Character next() {
        CharSequence text = string.getText();
        if (index >= text.length()) {
            return null;
        }
        return text.charAt(index++);
    }
}
