package spay.checkout;

/** Thrown when the SDK's config is read before the SDK was initialized. */
public final class ConfigNotSetError extends IllegalStateException {
    public static final ConfigNotSetError INSTANCE = new ConfigNotSetError();

    private ConfigNotSetError() {
        super("SPay SDK config is not set");
    }
}
