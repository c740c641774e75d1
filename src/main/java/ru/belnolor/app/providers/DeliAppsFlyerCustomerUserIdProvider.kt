/*
 * Provides AppsFlyer's customer user id from the shared user-id provider, or an empty string when
 * that id is null.
 */
package ru.belnolor.app.providers

import ru.belnolor.analytics.appsflyer.AppsFlyersCustomerUserIdProvider
import ru.belnolor.util.domain.UserIdProvider

class DeliAppsFlyerCustomerUserIdProvider(
    private val userIdProvider: UserIdProvider,
) : AppsFlyersCustomerUserIdProvider  {

    override fun getCustomerUserId(): String = userIdProvider.getUserId().orEmpty()

}
