package spay.checkout;

/** Cache of a request config's sent payloads; a RequestConfig owns one. */
public final class RequestCache {
}
