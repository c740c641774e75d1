/*
 * Holds a request's base URL and path, plus its own new RequestCache, a mutable retry count
 * starting at 10 and a mutable timeout starting at 10000 ms.
 */
package spay.checkout;

public final class RequestConfig {
    public final String baseUrl;
    public final String path;
    public int maxRetries;
    public final RequestCache cache;
    public long timeoutMillis;

    public RequestConfig(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
        maxRetries = 10;
        cache = new RequestCache();
        timeoutMillis = 10000L;
    }
}
