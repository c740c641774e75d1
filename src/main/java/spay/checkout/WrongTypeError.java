package spay.checkout;

/** Thrown by PreferenceStore when a preference value is not of the type the store writes. */
public final class WrongTypeError extends IllegalStateException {
    public static final WrongTypeError INSTANCE = new WrongTypeError();

    private WrongTypeError() {
    }
}
