package spay.checkout;

/** The request DispatchTask runs: it carries nothing, the task only reloads the SDK config. */
public final class DispatchRequest {
}
