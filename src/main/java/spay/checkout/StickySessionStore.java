/*
 * Keeps the most recent x-pod-sticky header value seen on HTTP responses and returns it when
 * asked.
 */
package spay.checkout;

import okhttp3.Response;

public final class StickySessionStore implements StickySession {

    public String stickyId;

    @Override
    public final String getStickyId() {
        String id = this.stickyId;
        // Before any header has arrived, this returns an empty string instead of null.
        return id == null ? "" : id;
    }

    @Override
    public final void handleResponse(Response response) {
        String stickyIdFromHeader = response.headers().get("x-pod-sticky");
        // A response without the header leaves the previous value in place rather than clearing
        // it.
        if (stickyIdFromHeader != null) {
            this.stickyId = stickyIdFromHeader;
        }
    }
}
