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
            final RequestResponseHandler handler, final LogConfig logConfig
    ) {
        return (Interceptor.Chain chain) -> logRequestAndResponse(handler, this, logConfig, chain);
    }

    // Passes the call through the handler and logs request and response, pretty-printing JSON bodies.
    public static final Response logRequestAndResponse(
            RequestResponseHandler handler,
            HttpLogModule httpLogModule,
            LogConfig logConfig,
            Interceptor.Chain chain
    ) throws IOException {

        Request request = chain.request();
        Request resultRequest = handler.onRequest(request);

        Object logRequestResult;
        try {
            Buffer requestBuffer = new Buffer();
            RequestBody body = resultRequest.body();
            if (body != null) {
                body.writeTo(requestBuffer);
            }
            Timber.Tree requestTree = Timber.Forest.tag("REQUEST : " + resultRequest.k());
            StringBuilder requestLog = new StringBuilder().append(resultRequest.f()).append("\nBody: ");
            String requestBody = requestBuffer.readString(Charsets.UTF_8);
            Object requestJsonResult;
            try {
                String trimmed = StringsKt.q1(requestBody).toString();
                requestJsonResult = Result.b(StringsKt.S(trimmed, "{", false, 2, null) ? new JSONObject(trimmed).toString(2)
                        : StringsKt.S(trimmed, "[", false, 2, null) ? new JSONArray(trimmed).toString(2) : null);
            } catch (Throwable e) {
                requestJsonResult = Result.b(ResultKt.a(e));
            }
            ResultKt.b(requestJsonResult);
            String requestJson = (String) requestJsonResult;
            requestTree.j(requestLog.append(requestJson == null ? "No Json or Exception message" : requestJson).toString());
            logRequestResult = Result.b(Unit.INSTANCE);
        } catch (Throwable e) {
            logRequestResult = Result.b(ResultKt.a(e));
        }

        Throwable requestError = Result.e(logRequestResult);
        if (requestError != null) {
            Timber.Forest.tag("READ BODY EXCEPTION").d(requestError);
        }

        Response response = chain.proceed(resultRequest);

        Object logResponseResult;
        try {
            Timber.Tree responseTree = Timber.Forest.tag("RESPONSE --> " + response.h() + " : " + response.L().k());
            StringBuilder responseLog = new StringBuilder().append(response.p()).append("\nBody: ");
            String responseBody = response.peekBody(Long.MAX_VALUE).string();
            Object responseJsonResult;
            try {
                String trimmed = StringsKt.q1(responseBody).toString();
                String responseJson = null;
                if (StringsKt.S(trimmed, "{", false, 2, null)) {
                    responseJson = new JSONObject(trimmed).toString(2);
                } else if (StringsKt.S(trimmed, "[", false, 2, null)) {
                    responseJson = new JSONArray(trimmed).toString(2);
                }
                responseJsonResult = Result.b(responseJson);
            } catch (Throwable e) {
                responseJsonResult = Result.b(ResultKt.a(e));
            }
            ResultKt.b(responseJsonResult);
            String responseJson = (String) responseJsonResult;
            responseTree.j(responseLog.append(responseJson != null ? responseJson : "No Json or Exception message").toString());
            logResponseResult = Result.b(Unit.INSTANCE);
        } catch (Throwable e) {
            logResponseResult = Result.b(ResultKt.a(e));
        }

        Throwable responseError = Result.e(logResponseResult);
        if (responseError != null) {
            Timber.Forest.tag("READ BODY EXCEPTION").d(responseError);
        }

        handler.onResponse(response);

        return response;
    }
}
