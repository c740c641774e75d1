package spay.checkout;

/** Runs a task after a delay, replacing the one scheduled before. */
public interface DelayedRunner {
    void schedule(long delayMillis, Runnable runnable);
}
