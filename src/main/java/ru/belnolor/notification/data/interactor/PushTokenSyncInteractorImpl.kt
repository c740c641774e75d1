/*
 * Delivers the device's push token to a messaging SDK, an uninstall-tracking analytics call and
 * the app's backend, either reading the token itself or accepting one handed in. syncToken reads
 * the token in a background coroutine and, when it is null or empty, falls back to
 * scheduleSyncToken, which asks again with the long timeout. sendToken is the shared sink: the SDK
 * and analytics calls run on every call, while the backend call runs in its own coroutine only
 * when an auth token exists. Errors in each coroutine are logged, not rethrown.
 */
package ru.belnolor.notification.data.interactor

import kotlinx.coroutines.withContext
import ru.belnolor.analytics.appsflyer.AppsFlyerAnalytics
import ru.belnolor.deli_mindbox.data.interactor.MindboxInteractor
import ru.belnolor.network.TokenProvider
import ru.belnolor.notification.domain.interactor.NotificationTokenInteractor
import ru.belnolor.notification.domain.interactor.PushTokenSyncPublisher
import ru.belnolor.notification.domain.model.PushTokenTimeoutDelay
import ru.belnolor.notification.domain.repo.NotificationRepo
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.runCoroutineWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class PushTokenSyncInteractorImpl(
    private val tokenInteractor: NotificationTokenInteractor,
    private val notificationRepo: NotificationRepo,
    private val tokenProvider: TokenProvider,
    private val mindboxInteractor: MindboxInteractor,
    private val analytics: AppsFlyerAnalytics,
    private val dispatchers: DispatchersProvider,
    private val coroutineRunner: CoroutineRunner
) : PushTokenSyncPublisher {

    /**
     * Second attempt after syncToken found no token, using the LongWait timeout. The success log
     * is written even when this attempt also finds nothing, because an empty result just skips
     * sendToken.
     */
    private fun scheduleSyncToken() {
        coroutineRunner.runCoroutineWithDefaults(
            block = {
                withContext(dispatchers.defaultDispatcher) {
                    tokenInteractor.getPushToken(PushTokenTimeoutDelay.LongWait)
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let(::sendToken)
                }
                Timber.d("Success sync push token")
            },
            doOnError = { target ->
                Timber.e(target, "Error when sync push token")
            },
            tag = JOB_SCHEDULE_SYNC,
        )
    }

    private fun sendToken(token: String) {
        mindboxInteractor.setPushToken(token)

        analytics.updateUninstallToken(token)

        // The backend call is skipped when the auth token is null or empty, although the SDK and
        // analytics have already received the push token.
        tokenProvider.getToken()
            .takeIf { !it.isNullOrEmpty() }
            ?.let {
                coroutineRunner.runCoroutineWithDefaults(
                    block = {
                        withContext(dispatchers.defaultDispatcher) {
                            notificationRepo.sendToken(pushToken = token)
                        }
                        Timber.d("send push token to server success")
                    },
                    doOnError = { target ->
                        Timber.e(target, "send push token to server error")
                    },
                    tag = JOB_SEND_PUSH,
                )
            }
    }

    /**
     * Passes the caller's token straight to sendToken without the null-or-empty filter used in the
     * sync paths.
     */
    override fun publishToken(token: String) {
        sendToken(token)
    }

    override fun syncToken() {
        coroutineRunner.runCoroutineWithDefaults(
            block = {
                withContext(dispatchers.defaultDispatcher) {
                    // The elvis fallback fires only when this chain yields null, meaning the token
                    // was null or empty; a found token makes the chain return Unit from sendToken,
                    // so no fallback is scheduled.
                    tokenInteractor.getPushToken()
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let {
                            sendToken(it)
                        }
                        ?: scheduleSyncToken()
                }
            },
            doOnError = { target ->
                Timber.e(target, "Error when sync push token")
            },
            tag = JOB_NAME,
        )
    }

    /**
     * Tags passed to the runner, one per coroutine kind.
     */
    private companion object {

        const val JOB_NAME = "sync_token_job"

        private const val JOB_SCHEDULE_SYNC = "schedule_sync_token_job"

        private const val JOB_SEND_PUSH = "send_token_job"
    }
}
