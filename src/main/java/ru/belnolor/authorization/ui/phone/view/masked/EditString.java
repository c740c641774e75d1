/*
 * Carries an edited text together with its cursor index and an optional EditHint. applyHint
 * replaces the text, and it renders the mask tail as a hint only when a hint is attached and the
 * mask is non-empty.
 */
package ru.belnolor.authorization.ui.phone.view.masked;

import androidx.annotation.NonNull;

public class EditString {
    private CharSequence text;
    private int cursorPosition;
    private EditHint hint;

    /**
     * Without a hint, applyHint stores the text exactly as given.
     */
    public EditString(CharSequence text, int cursorPosition) {
        this.text = text;
        this.cursorPosition = cursorPosition;
        this.hint = null;
    }

    EditString(CharSequence text, int cursorPosition, EditHint hint) {
        this.text = text;
        this.cursorPosition = cursorPosition;
        this.hint = hint;
    }

    int getCursorPosition() {
        return cursorPosition;
    }

    public EditHint getHint() {
        return hint;
    }

    public CharSequence getText() {
        return text;
    }

    boolean hasHint() {
        return hint != null;
    }

    @NonNull
    EditString setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
        return this;
    }

    public EditString applyHint(CharSequence text, String mask) {
        if (!hasHint() || mask == null || mask.isEmpty()) {
            this.text = text;
        } else {
            // toString drops any spans the incoming text had, and the hint also updates its own
            // stored start index.
            this.text = hint.formatWithHint(text.toString(), mask);
        }

        return this;
    }
}
