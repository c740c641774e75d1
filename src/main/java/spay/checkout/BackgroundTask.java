package spay.checkout;

/** Base of the SDK's tasks that run on a dispatcher and report through events, not return values. */
public abstract class BackgroundTask {
}
