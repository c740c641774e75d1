/*
 * Number-only edit text whose digits are drawn in a transparent color, with no cursor, no
 * background and no selection. Its caret is forced to the end after every selection change.
 */
package spay.checkout;

import android.content.Context;
import android.text.InputType;

import androidx.appcompat.widget.AppCompatEditText;

import spay.sdk.R;

public final class NumericInputEditText extends AppCompatEditText {
    public NumericInputEditText(Context context) {
        super(context);
        applyStyle(context);
    }

    public final void applyStyle(Context context) {
        setCursorVisible(false);
        // The transparent color hides the typed digits, so other views must display them.
        setTextColor(context.getResources().getColor(R.color.spay_transparent));
        setBackgroundDrawable(null);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSelectAllOnFocus(false);
        setTextIsSelectable(false);
    }

    // Keeps the cursor pinned to the end of the text.
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        // Example: with text 123, a tap at position 1 reports (1,1), which resets the selection to
        // (3,3). That reset reports (3,3) again and reaches super. Null text goes straight to
        // super.
        if (text != null && (selStart != text.length() || (selEnd != text.length()))) {
            setSelection(text.length(), text.length());
        }
        else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }
}
