/*
 * Parses an HTTP error body as JSON into SPayErrorDto with a new Gson, returning null when there
 * is no body.
 */
package spay.checkout;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import spay.sdk.data.dto.response.SPayErrorDto;

public final class ErrorBodyParser {
    public static final SPayErrorDto parseErrorBody(ResponseBody body) {
        return body != null ? new Gson().fromJson(body.charStream(), SPayErrorDto.class) : null;
    }
}
