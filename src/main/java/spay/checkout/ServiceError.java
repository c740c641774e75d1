package spay.checkout;

/** An error the gateway reported for the current session, kept in the state store. */
public final class ServiceError {
}
