/*
 * Reports the platform as the string form of getPlatformInfo().value from the notification
 * platform provider, rebuilt on every call.
 */
package ru.belnolor.app.providers

import ru.belnolor.deli_notifications.data.interactor.NotificationPlatformProvider
import ru.belnolor.network.PlatformProvider

class PlatformProviderImpl(
    private val notificationPlatformProvider: NotificationPlatformProvider
) : PlatformProvider {

    override fun getPlatform(): String = notificationPlatformProvider.getPlatformInfo().value.toString()
}
