package ru.belnolor.common.domain.exceptions

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock

/**
 * An error the server answered with a toast notification to show.
 */
class NotificationErrorException(val notification: ToastNotificationUiBlock) : ApplicationDataException()
