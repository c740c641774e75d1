/*
 * Static helpers for OkHttp requests and Retrofit responses.
 */
package spay.checkout;

import okhttp3.Request;

import retrofit2.Response;

public final class RetrofitUtils {
    public static final String lastPathSegment(Request request) {
        // Takes the last path segment: the path /a/b gives b, and a trailing slash gives an empty
        // string.
        return request.url().pathSegments().get(request.url().pathSize() - 1);
    }

    public static final boolean isSuccessfulWithBody(Response response) {
        // All three must hold: a 2xx status, a non-null body and no error body.
        return response.isSuccessful() && response.body() != null && response.errorBody() == null;
    }
}
