package spay.checkout;

/** Whether the SDK may log its HTTP traffic at all; the init config's stage and logging switch decide the rest. */
public final class LoggingConfig {
    public final boolean loggingDisabled;

    public LoggingConfig(boolean loggingDisabled) {
        this.loggingDisabled = loggingDisabled;
    }

    public boolean isLoggingDisabled() {
        return this.loggingDisabled;
    }
}
