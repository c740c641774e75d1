/*
 * Turns a TextResource into a display string. PlainText yields its text. FormattedText is looked
 * up in the Android resources by resId and formatted with its args, and any arg that is itself a
 * TextResource is resolved first, recursively. textOf and textWithArgs build FormattedText values.
 */
package spay.checkout;

import android.content.Context;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class TextResolver {
    public static final String resolve(TextResource textResource, Context context) {
        String value;

        if (textResource instanceof TextResource.PlainText) {
            value = ((TextResource.PlainText) textResource).text.toString();
        } else {
            // Any other subtype, or a null resource, throws NoWhenBranchMatchedException.
            if (!(textResource instanceof TextResource.FormattedText)) {
                throw new NoWhenBranchMatchedException();
            }
            TextResource.FormattedText formattedText = (TextResource.FormattedText) textResource;

            // With no args the string is fetched without formatting, so literal percent signs in
            // it stay as they are.
            if (formattedText.args.isEmpty()) {
                value = context.getString(formattedText.resId);
            } else {
                int size = formattedText.args.size();
                Object[] formatArgs = new Object[size];
                for (int index = 0; index < size; index++) {
                    Object arg = formattedText.args.get(index);
                    // Nested text resources are resolved before formatting.
                    if (arg instanceof TextResource) {
                        arg = resolve((TextResource) arg, context);
                    }
                    formatArgs[index] = arg;
                }
                // Example: textWithArgs(id, textOf(inner), 5) formats id with two arguments, the
                // resolved inner string and 5.
                value = context.getString(formattedText.resId, Arrays.copyOf(formatArgs, size));
            }
        }

        return value;
    }

    public static final TextResource.FormattedText textOf(int resId) {
        return new TextResource.FormattedText(resId, CollectionsKt.emptyList());
    }

    /**
     * The varargs become the list stored in the FormattedText; resolve later walks it by index.
     */
    public static final TextResource.FormattedText textWithArgs(int resId, Object... args) {
        return new TextResource.FormattedText(resId, ArraysKt.toList(args));
    }
}
