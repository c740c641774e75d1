/*
 * Adds no members; reuses NotificationErrorResponse under a B2b-specific type.
 */
package ru.belnolor.b2b.data.dto

import ru.belnolor.common.data.dto.response.NotificationErrorResponse

class B2bRequestFormResponse : NotificationErrorResponse()
