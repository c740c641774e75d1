/*
 * Supplies an OkHttp interceptor that lets a RequestResponseHandler rewrite each outgoing request
 * and see each response, logging both through Timber when logging is on. The interceptor lambda
 * captures the handler and config and delegates to the static logRequestAndResponse. That method
 * runs handler.onRequest, then request logging, chain.proceed, response logging and
 * handler.onResponse. Errors raised while building either log are caught and logged instead of
 * thrown.
 */
package spay.checkout;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

@dagger.Module
public final class HttpLogModule {

    public final Interceptor provideLoggingInterceptor(
            final RequestResponseHandler handler, final LoggingConfig logConfig
    ) {
        // Every intercepted call runs the static method with its own chain but shares the same
        // handler and logConfig.
        return (Interceptor.Chain chain) -> logRequestAndResponse(handler, this, logConfig, chain);
    }

    // Passes the call through the handler and, unless logging is disabled, logs request and response,
    // pretty-printing JSON bodies.
    public static final Response logRequestAndResponse(
            RequestResponseHandler handler,
            HttpLogModule httpLogModule,
            LoggingConfig logConfig,
            Interceptor.Chain chain
    ) throws IOException {

        Request request = chain.request();
        // The request the handler returns, not the original, is the one logged and sent.
        Request resultRequest = handler.onRequest(request);
        // logConfig is checked on every call. When logging is disabled, all body reading is
        // skipped, but the call still passes through both handler hooks.
        if (logConfig.isLoggingDisabled()) {
            Response response = chain.proceed(resultRequest);
            handler.onResponse(response);
            return response;
        }

        Object logRequestResult;
        try {
            // Copying the body into a separate Buffer lets it be read as text for the log. A
            // request without a body logs an empty body.
            Buffer requestBuffer = new Buffer();
            RequestBody body = resultRequest.body();
            if (body != null) {
                body.writeTo(requestBuffer);
            }
            Timber.Tree requestTree = Timber.Forest.tag("REQUEST : " + resultRequest.url());
            StringBuilder requestLog = new StringBuilder().append(resultRequest.headers()).append("\nBody: ");
            String requestBody = requestBuffer.readString(Charsets.UTF_8);
            Object requestJsonResult;
            try {
                String trimmed = StringsKt.trim(requestBody).toString();
                // Only text that starts with { or [ after trimming is parsed and re-indented by
                // two spaces; other text yields null. A parse error, such as an unterminated
                // object, is thrown to the outer catch.
                requestJsonResult = StringsKt.startsWith(trimmed, "{", false) ? new JSONObject(trimmed).toString(2)
                        : StringsKt.startsWith(trimmed, "[", false) ? new JSONArray(trimmed).toString(2) : null;
            } catch (Throwable e) {
                throw e;
            }
            String requestJson = (String) requestJsonResult;
            requestTree.d(requestLog.append(requestJson == null ? "No Json or Exception message" : requestJson).toString());
            logRequestResult = Unit.INSTANCE;
        } catch (Throwable e) {
            // Any failure while building the request log is kept as the result instead of
            // propagating, and is then logged under the READ BODY EXCEPTION tag.
            logRequestResult = e;
        }

        Throwable requestError = logRequestResult instanceof Throwable ? (Throwable) logRequestResult : null;
        if (requestError != null) {
            Timber.Forest.tag("READ BODY EXCEPTION").d(requestError);
        }

        // The request is sent once, whether or not its logging failed.
        Response response = chain.proceed(resultRequest);

        Object logResponseResult;
        try {
            Timber.Tree responseTree = Timber.Forest.tag("RESPONSE --> " + response.code() + " : " + response.request().url());
            StringBuilder responseLog = new StringBuilder().append(response.headers()).append("\nBody: ");
            // peekBody copies up to Long.MAX_VALUE bytes without consuming the response, so the
            // caller can still read the body after logging.
            String responseBody = response.peekBody(Long.MAX_VALUE).string();
            Object responseJsonResult;
            try {
                String trimmed = StringsKt.trim(responseBody).toString();
                String responseJson = null;
                if (StringsKt.startsWith(trimmed, "{", false)) {
                    responseJson = new JSONObject(trimmed).toString(2);
                } else if (StringsKt.startsWith(trimmed, "[", false)) {
                    responseJson = new JSONArray(trimmed).toString(2);
                }
                responseJsonResult = responseJson;
            } catch (Throwable e) {
                throw e;
            }
            String responseJson = (String) responseJsonResult;
            responseTree.d(responseLog.append(responseJson != null ? responseJson : "No Json or Exception message").toString());
            logResponseResult = Unit.INSTANCE;
        } catch (Throwable e) {
            logResponseResult = e;
        }

        Throwable responseError = logResponseResult instanceof Throwable ? (Throwable) logResponseResult : null;
        if (responseError != null) {
            Timber.Forest.tag("READ BODY EXCEPTION").d(responseError);
        }

        // onResponse runs after logging, on the same response object that is returned up the
        // chain.
        handler.onResponse(response);

        return response;
    }
}
