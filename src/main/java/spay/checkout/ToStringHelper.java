package spay.checkout;

/** Ends a data-class style toString: appends the last value and the closing character. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String finish(StringBuilder builder, boolean value, char closing) {
        return builder.append(value).append(closing).toString();
    }
}
