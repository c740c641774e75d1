package spay.checkout;

/** The device fingerprint scope; FpFactory provides one per request. */
public final class Fingerprint {
}
