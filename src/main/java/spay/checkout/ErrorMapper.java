package spay.checkout;

import spay.sdk.domain.model.response.ErrorEntity;

/**
 * Converts an error response into an ErrorEntity.
 *
 * @param <T> the type of the error response
 */
public interface ErrorMapper<T> {

    /**
     * The argument is untyped; SPayErrorMapper casts it to SPayErrorDto, so other types throw.
     */
    ErrorEntity map(Object errorResponse);
}
