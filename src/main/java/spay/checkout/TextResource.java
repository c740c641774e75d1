package spay.checkout;

import java.util.List;

/** A text shown by the SDK: plain, or a string resource filled with arguments (resolved by TextResolver). */
public abstract class TextResource {
    private TextResource() {
    }

    public static final class PlainText extends TextResource {
        public final CharSequence text;

        public PlainText(CharSequence text) {
            this.text = text;
        }
    }

    public static final class FormattedText extends TextResource {
        public final int resId;
        public final List<Object> args;

        public FormattedText(int resId, List<Object> args) {
            this.resId = resId;
            this.args = args;
        }
    }
}
