/*
 * Acts as the TextWatcher of a MaskedEditText. onTextChanged records where the caret lands and
 * shifts the hint position by the net length change. afterTextChanged then cuts off the hint tail,
 * runs the rest through the Mask, and writes the formatted text back through show. show detaches
 * this watcher while it replaces the text, so that edit does not re-enter it, and then reports the
 * extracted value. The optional wrapped TextWatcher gets each callback from here, but it gets none
 * for the replace that show makes.
 */
package ru.belnolor.authorization.ui.phone.view.masked;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Re-formats the field by the mask after every change and reports the extracted value. With a
 * hint, the field also shows the unfilled rest of the mask after the typed text; that tail is left
 * out when the text is formatted again, and the cursor is kept in front of it.
 */
public class MaskedEditTextListener implements TextWatcher {

    public interface ValueListener {
        void onValueExtracted(@NonNull String extractedValue, boolean completed);
    }

    private final Mask mask;
    @Nullable
    private final EditHint hint;
    /**
     * Held weakly so this listener does not keep the field alive; each entry point returns quietly
     * once the field is gone.
     */
    private final WeakReference<MaskedEditText> field;
    @Nullable
    private final TextWatcher listener;
    @Nullable
    private final ValueListener valueListener;

    /**
     * Written by onTextChanged and read by afterTextChanged, which the framework calls in that
     * order for a single edit.
     */
    private int caretPosition = 0;
    private String extractedValue = "";

    public MaskedEditTextListener(
            @NonNull String mask,
            @Nullable EditHint hint,
            @NonNull MaskedEditText field,
            @Nullable TextWatcher listener,
            @Nullable ValueListener valueListener
    ) throws FormatException {
        this.mask = new Mask(mask);
        this.hint = hint;
        this.field = new WeakReference<>(field);
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @NonNull
    public String getExtractedValue() {
        return extractedValue;
    }

    /**
     * Formats the given raw text into the field, with the cursor at its end.
     */
    public void setValue(@Nullable String value) {
        String text = value == null ? "" : value;
        MaskedEditText editText = field.get();
        if (editText == null) {
            return;
        }
        Mask.Result result = mask.format(new EditString(text, text.length(), hint));
        // The field's whole current Editable is passed in, so show replaces all of its text.
        show(editText, editText.getText(), result);
    }

    /**
     * Keeps both ends of the selection at or before the hint start, so the caret cannot enter the
     * shown tail. For example, with the hint at 5, a tap at 8 moves the caret to 5. A negative
     * position means no tail is shown, and the length check keeps setSelection within the text.
     */
    void onSelectionChanged(int selStart, int selEnd) {
        MaskedEditText editText = field.get();
        if (editText == null || hint == null) {
            return;
        }
        int hintPosition = hint.getHintPosition();
        if (hintPosition >= 0 && hintPosition <= editText.length() && (selStart > hintPosition || selEnd > hintPosition)) {
            editText.setSelection(Math.min(selStart, hintPosition), Math.min(selEnd, hintPosition));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When text is inserted, the caret lands after the new characters; when text is deleted it
        // lands at start. For example, typing at 3 gives start 3, before 0, count 1, so the caret
        // goes to 4. Backspace there gives start 3, before 1, count 0, so the caret goes to 3.
        caretPosition = count >= before ? start + count : start;
        // Only edits at or before the hint start move it, by the net change. Pasting 3 characters
        // over 1 moves it right by 2; a same-length replace moves it by 0.
        if (hint != null && hint.getHintPosition() >= 0 && start <= hint.getHintPosition()) {
            if (count > before) {
                hint.moveHintRight(count - before);
            } else {
                hint.moveHintLeft(before - count);
            }
        }
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
        MaskedEditText editText = field.get();
        if (editText == null) {
            return;
        }
        CharSequence typed = edit;
        // Everything from the hint position on is the shown tail, so only the typed part goes
        // through the mask. The length check skips the cut when the position lies past the text.
        if (hint != null && hint.getHintPosition() >= 0 && hint.getHintPosition() <= edit.length()) {
            typed = edit.subSequence(0, hint.getHintPosition());
        }
        Mask.Result result = mask.format(
                new EditString(typed.toString(), Math.min(caretPosition, typed.length()), hint)
        );
        show(editText, edit, result);
        // Called after show, so the wrapped listener sees the text already formatted.
        if (listener != null) {
            listener.afterTextChanged(edit);
        }
    }

    private void show(MaskedEditText editText, Editable edit, Mask.Result result) {
        // Without detaching, the replace below would call this watcher again and format the text
        // recursively.
        editText.removeTextChangedListener(this);
        edit.replace(0, edit.length(), result.text.getText());
        // Clamped so setSelection is never given an index past the new text.
        editText.setSelection(Math.min(result.text.getCursorPosition(), edit.length()));
        editText.addTextChangedListener(this);
        // Stored before the callback runs, so a ValueListener that calls getExtractedValue already
        // sees the new value.
        extractedValue = result.value;
        if (valueListener != null) {
            valueListener.onValueExtracted(result.value, result.complete);
        }
    }
}
