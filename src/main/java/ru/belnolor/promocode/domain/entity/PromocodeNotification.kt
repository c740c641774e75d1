package ru.belnolor.promocode.domain.entity

import ru.belnolor.common.domain.entity.ToastNotificationUiBlock

/**
 * The server's answer to an activated promo code: the toast to show, if any.
 */
data class PromocodeNotification(val block: ToastNotificationUiBlock?)
