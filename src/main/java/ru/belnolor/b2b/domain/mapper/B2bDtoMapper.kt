/*
 * Builds the request form payload from an INN and turns a form response into an optional toast
 * block via the shared toast mapper.
 */
package ru.belnolor.b2b.domain.mapper

import ru.belnolor.b2b.data.dto.B2bRequestFormDto
import ru.belnolor.b2b.data.dto.B2bRequestFormResponse
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper

internal class B2bDtoMapper(
    private val toastNotificationMapper: ToastNotificationDtoMapper
) {

    fun createRequestForm(inn: String) = B2bRequestFormDto(inn = inn)

    fun toToastNotification(response: B2bRequestFormResponse): ToastNotificationUiBlock? {
        // Returns null when the response has no notification, without calling the toast mapper.
        return response.notification?.let(toastNotificationMapper::toUiBlock)
    }
}
