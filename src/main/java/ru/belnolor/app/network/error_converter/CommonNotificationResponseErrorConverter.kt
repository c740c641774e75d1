/*
 * Converts any response that carries a notification into the exception built by the toast
 * notification mapper.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.common.data.dto.response.NotificationErrorResponse
import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper
import ru.belnolor.network.converters.ErrorConverterProcessor

/**
 * Конвертер ошибок для ответов, в которых передан notification
 */
class CommonNotificationResponseErrorConverter(
    private val toastNotificationDtoMapper: ToastNotificationDtoMapper,
) : ErrorConverterProcessor.ErrorConverter<NotificationErrorResponse>() {

    /**
     * Support depends only on notification being non-null, so responses without one are declined
     * here.
     */
    override fun isSupported(response: NotificationErrorResponse): Boolean =
        response.notification != null

    /**
     * The safe call keeps doConvert null-safe on its own: it returns null when no notification is
     * present, without relying on isSupported.
     */
    override fun doConvert(response: NotificationErrorResponse): Throwable? =
        response.notification?.let { toastNotificationDtoMapper.toException(it) }
}
