package spay.checkout;

import okhttp3.Response;

/** Keeps the gateway's sticky pod id from the last response that carried one. */
public interface StickySession {
    String getStickyId();

    void handleResponse(Response response);
}
