/*
 * Answers every query with the Google entry of NotificationPlatform, so callers always get that
 * entry's backend name.
 */
package ru.belnolor.deli_notifications_gms.data.interactor

import ru.belnolor.deli_notifications.data.interactor.NotificationPlatformProvider
import ru.belnolor.deli_notifications.domain.entity.NotificationPlatform

class NotificationPlatformProviderGms : NotificationPlatformProvider {
    override fun getPlatformInfo() = NotificationPlatform.Google
}
