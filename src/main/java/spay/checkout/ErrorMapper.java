/*
 * Defines the contract for turning an error response into an ErrorEntity. A shared static mapping
 * turns thrown exceptions into ErrorEntity values. Unknown-host failures become NoInternet, socket
 * timeouts become TimeOut, and Retrofit HTTP errors are sorted by status code. Any other throwable
 * becomes Unknown.
 */
package spay.checkout;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import spay.sdk.domain.model.response.ErrorEntity;

/**
 * Converts an error response into an ErrorEntity.
 *
 * @param <T> the type of the error response
 */
public interface ErrorMapper<T> {

    ErrorEntity map(Object errorResponse);

    static ErrorEntity toDomain(Throwable from) {
        if (from instanceof UnknownHostException) {
            return ErrorEntity.NoInternet.INSTANCE;
        }
        if (from instanceof SocketTimeoutException) {
            return ErrorEntity.TimeOut.INSTANCE;
        }
        if (from instanceof HttpException) {
            // Only the codes listed below get a dedicated result. 403, 408, 423, 429 and 500 share
            // UnknownApiResult, and any other status, for example 502 or 422, falls through to
            // Unknown.
            switch (((HttpException) from).code()) {
                case 400:
                    // A 400 from this path carries no code, description or verdict, because only
                    // the status is known here.
                    return new ErrorEntity.BadRequest(null, null, null);
                case 401:
                    return ErrorEntity.Unauthorized.INSTANCE;
                case 403:
                case 408:
                case 423:
                case 429:
                case 500:
                    return ErrorEntity.UnknownApiResult.INSTANCE;
                case 404:
                    return ErrorEntity.NotFound.INSTANCE;
                case 503:
                    return ErrorEntity.ServiceUnavailable.INSTANCE;
                default:
                    return ErrorEntity.Unknown.INSTANCE;
            }
        }
        return ErrorEntity.Unknown.INSTANCE;
    }
}
