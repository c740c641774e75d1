package spay.checkout;

import spay.sdk.domain.model.response.ErrorEntity;

/** Maps a failed call's throwable to a domain error. */
public final class ThrowableErrorMapper implements ErrorMapper<Throwable> {
    @Override
    public final ErrorEntity map(Object errorResponse) {
        return ErrorMapper.toDomain((Throwable) errorResponse);
    }
}
