/*
 * In-memory holder for the last push token, marked volatile across threads.
 */
package ru.belnolor.notification.data.repo

import ru.belnolor.notification.domain.repo.PushTokenRepo

internal class PushTokenRepoImpl : PushTokenRepo {
    @Volatile
    override var pushToken: String? = null
}
