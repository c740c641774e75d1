/*
 * Sends the push token to the server, tagged with the platform value from the provider, through
 * the Retrofit API. The response is ignored, and any exception reaches the caller.
 */
package ru.belnolor.notification.data.repo

import ru.belnolor.deli_notifications.data.interactor.NotificationPlatformProvider
import ru.belnolor.notification.data.api.NotificationApi
import ru.belnolor.notification.data.dto.PushTokenRequestDto
import ru.belnolor.notification.domain.repo.NotificationRepo

internal class NotificationRepoImpl(
    private val api: NotificationApi,
    private val platformProvider: NotificationPlatformProvider,
) : NotificationRepo {

    override suspend fun sendToken(pushToken: String) {
        api.sendToken(PushTokenRequestDto(pushToken, platformProvider.getPlatformInfo().value))
    }
}
