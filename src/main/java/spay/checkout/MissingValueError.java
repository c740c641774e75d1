package spay.checkout;

/** Thrown by PreferenceStore when no stored value and no default for a preference key, or no preferences at all. */
public final class MissingValueError extends IllegalStateException {
    public static final MissingValueError INSTANCE = new MissingValueError();

    private MissingValueError() {
    }
}
