/*
 * Maps an SPayErrorDto to an ErrorEntity in three tiers: Unknown, BadRequest or ApiError. It also
 * serves as the ErrorMapper implementation by casting its input to the DTO type.
 */
package spay.checkout;

import spay.sdk.data.dto.response.SPayErrorDto;
import spay.sdk.data.dto.response.SPayErrorDtoKt;
import spay.sdk.data.dto.response.paymentToken.FraudMonCheckResultResponseBodyDto;
import spay.sdk.domain.model.response.ErrorEntity;

public final class SPayErrorMapper implements ErrorMapper<SPayErrorDto> {

    public static ErrorEntity mapError(SPayErrorDto error) {
        String errorCode = error.getErrorCode();
        // Unknown results only when both code and description are null or empty. A description
        // alone is enough to continue. For example, a null code with description "Declined" yields
        // ApiError("13", "Declined"), while an empty code keeps "" as the code.
        if (errorCode == null || errorCode.length() == 0) {
            String description = error.getDescription();
            if (description == null || description.length() == 0) {
                return ErrorEntity.Unknown.INSTANCE;
            }
        }
        String currentCode = error.getErrorCode();
        FraudMonCheckResultResponseBodyDto verdict;
        String code;
        String description;
        // an error code with a fraud-monitoring verdict is a bad request, anything else an API error
        return currentCode != null && currentCode.length() != 0 && SPayErrorDtoKt.findOutCurrentVerdict(error) != null
                ? new ErrorEntity.BadRequest(error.getErrorCode(), error.getDescription(),
                        (verdict = SPayErrorDtoKt.findOutCurrentVerdict(error)) != null ? verdict.toModel() : null)
                : new ErrorEntity.ApiError((code = error.getErrorCode()) == null ? "13" : code,
                        (description = error.getDescription()) == null ? "" : description);
    }

    @Override
    public final ErrorEntity map(Object errorResponse) {
        // Throws ClassCastException for anything other than an SPayErrorDto.
        return mapError((SPayErrorDto) errorResponse);
    }
}
