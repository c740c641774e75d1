/*
 * Serializes a RequestBody2 to JSON with the default kotlinx Json instance and posts it to the
 * configured base URL through the HTTP client.
 */
package spay.checkout;

import kotlin.Unit;

import kotlinx.serialization.json.Json;

public final class JsonPostSender implements ResponseCallback {
    public final RequestConfig config;
    public final HttpClient2 httpClient;

    public JsonPostSender(RequestConfig config, HttpClient2 httpClient) {
        this.config = config;
        this.httpClient = httpClient;
    }

    @Override
    public final Unit send(RequestBody2 requestBody) {
        Json.Default json = Json.Default;
        json.getSerializersModule();
        String jsonPayload = json.encodeToString(RequestBody2.Companion.serializer(), requestBody);
        // post yields the numeric status that picks the branch below; for example, 204 takes the
        // first branch, while 207 or 404 takes the second.
        int statusCode = httpClient.post(this.config.baseUrl, jsonPayload);
        // 200..206 counts as a successful response
        if (200 <= statusCode && statusCode < 207) {
            this.config.cache.getClass();
        } else {
            this.config.cache.getClass();
        }
        return Unit.INSTANCE;
    }
}
