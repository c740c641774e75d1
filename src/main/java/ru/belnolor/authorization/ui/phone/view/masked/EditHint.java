/*
 * Shows the unfilled part of a mask as colored hint text after the typed digits, and tracks the
 * index where that hint starts. formatWithHint records that index and colors the mask tail with a
 * ForegroundColorSpan. findHintPosition and syncHintPosition read the index back from the editor's
 * spans. The move methods shift it but leave the sentinel -1 untouched.
 */
package ru.belnolor.authorization.ui.phone.view.masked;

import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class EditHint {
    private int hintColor;
    /**
     * A value of -1 means no hint start is known; otherwise it is the index in the displayed text
     * where the hint characters begin.
     */
    private int hintPosition;

    public EditHint(@ColorInt int hintColor) {
        this.hintColor = hintColor;
        this.hintPosition = -1;
    }

    /**
     * Example: phone "+7 (9" (5 chars) with mask "+7 (000)" (8 chars) gives "+7 (9" + "00)", and
     * the span covers indices 5 to 8.
     */
    CharSequence formatWithHint(String phone, String mask) {
        if (mask == null || mask.isEmpty()) {
            return phone;
        }
        hintPosition = phone.length();
        if (hintPosition >= mask.length()) {
            return SpannableString.valueOf(phone);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(phone);
        builder.append(mask.substring(hintPosition));
        builder.setSpan(new ForegroundColorSpan(hintColor), hintPosition, mask.length(), 0);
        return SpannableString.valueOf(builder);
    }

    int findHintPosition(MaskedEditText editText) {
        if (editText == null) {
            return -1;
        }
        Editable editable = editText.getText();
        // Any ForegroundColorSpan counts here, so the first one returned is taken as the hint
        // start.
        ForegroundColorSpan[] spans = editable.getSpans(0, editText.length(), ForegroundColorSpan.class);
        if (spans == null || spans.length <= 0) {
            return -1;
        }
        ForegroundColorSpan span = spans[0];
        return editable.getSpanStart(span);
    }

    int getHintPosition() {
        return hintPosition;
    }

    /**
     * The index is clamped at 0 so it never goes negative; moveHintRight has no upper bound.
     */
    EditHint moveHintLeft(int offset) {
        if (hintPosition == -1) {
            return this;
        }
        hintPosition -= offset;
        if (hintPosition < 0) {
            hintPosition = 0;
        }
        return this;
    }

    EditHint moveHintRight(int offset) {
        if (hintPosition == -1) {
            return this;
        }
        hintPosition += offset;
        return this;
    }

    @NonNull
    public EditHint setHintColor(@ColorInt int hintColor) {
        this.hintColor = hintColor;
        return this;
    }

    EditHint syncHintPosition(MaskedEditText editText) {
        if (editText == null) {
            hintPosition = -1;
        } else {
            hintPosition = findHintPosition(editText);
        }
        return this;
    }
}
