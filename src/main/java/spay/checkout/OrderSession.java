package spay.checkout;

/** The scenario data of the current order; the state store starts a new one when the session is cleared. */
public final class OrderSession {
}
