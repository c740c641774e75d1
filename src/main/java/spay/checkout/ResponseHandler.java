package spay.checkout;

import retrofit2.HttpException;
import retrofit2.Response;

import spay.sdk.data.dto.response.DataDtoInterface;
import spay.sdk.data.dto.response.SPayErrorDto;
import spay.sdk.domain.model.response.ErrorEntity;

/**
 * Converts API responses into models or error entities.
 */
public abstract class ResponseHandler {

    public final ErrorMapper errorMapper;

    public final SPayErrorMapper dtoMapper;

    public ResponseHandler(ErrorMapper errorMapper, SPayErrorMapper dtoMapper) {
        this.errorMapper = errorMapper;
        this.dtoMapper = dtoMapper;
    }

    /**
     * The choice depends on which of err.body() and errBody are null. Both null maps an
     * HttpException, only errBody set goes to SPayErrorMapper, and every other combination gives
     * Unknown.
     */
    public final ErrorEntity mapError(Response err, SPayErrorDto errBody) {
        ErrorEntity entity;
        if (err.body() == null && errBody == null) {
            entity = ErrorMapper.toDomain(new HttpException(err));
        } else if (err.body() != null && errBody != null) {
            entity = ErrorEntity.Unknown.INSTANCE;
        } else if (err.body() == null && errBody != null) {
            entity = SPayErrorMapper.mapError(errBody);
        } else {
            entity = err.body() != null && errBody == null ? ErrorEntity.Unknown.INSTANCE : ErrorEntity.Unknown.INSTANCE;
        }
        return entity;
    }

    // Returns the body's model; a missing body fails with the last path segment of the request URL
    public static Object parseResponse(
            Response response,
            Navigation navigation,
            EventType successfulRequest,
            EventType requestFailed,
            AnalyticsScreen screen) {
        try {
            DataDtoInterface result = (DataDtoInterface) response.body();
            if (result != null) {
                Object model = result.toModel();
                if (model != null) {
                    // navigation is optional; with null no analytics event is sent, but the model
                    // is still returned.
                    if (navigation != null) {
                        navigation.track(new AnalyticsEvent.EventRecord(successfulRequest, screen, InteractionType.RS_GOOD));
                    }
                    return model;
                }
            }

            okhttp3.Response rawResponse = response.raw();
            throw new NullBodyException(
                    rawResponse.request().url().pathSegments().get(rawResponse.request().url().pathSize() - 1));
        } catch (ResponseNullFieldException error) {
            // Only ResponseNullFieldException gets an RS_FAIL event with its fieldName before
            // being rethrown; other exceptions propagate with no event.
            if (navigation != null) {
                navigation.track(new AnalyticsEvent.EventRecord(requestFailed, screen, InteractionType.RS_FAIL, null, error.fieldName));
            }
            throw error;
        }
    }
}
