package ru.belnolor.restrictions.data.dto

import ru.belnolor.common.data.dto.response.PayloadErrorResponse

/**
 * Has no body; the restriction list endpoints answer with it, so the error converters can tell
 * their responses apart by type.
 */
class RestrictionListResponse : PayloadErrorResponse()
