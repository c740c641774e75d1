/*
 * Two hooks the logging interceptor calls on every HTTP call: onRequest returns the request
 * actually sent, and onResponse receives the response.
 */
package spay.checkout;

import okhttp3.Request;
import okhttp3.Response;

public interface RequestResponseHandler {
    Request onRequest(Request request);

    void onResponse(Response response);
}
