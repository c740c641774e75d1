package ru.belnolor.restrictions.data.dto

import ru.belnolor.common.data.dto.error.RestrictionsErrorDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse

/**
 * Has no body; it only fixes the payload type to RestrictionsDto for deserialization.
 */
internal class RestrictionListResponse : PayloadErrorResponse<RestrictionsErrorDto.RestrictionsDto>()
