/*
 * Lets a build report which push platform it uses.
 */
package ru.belnolor.deli_notifications.data.interactor

import ru.belnolor.deli_notifications.domain.entity.NotificationPlatform

interface NotificationPlatformProvider {
    fun getPlatformInfo(): NotificationPlatform
}
