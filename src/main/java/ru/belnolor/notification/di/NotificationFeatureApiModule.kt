/*
 * Builds the Koin module for push notifications: the token API and repositories, the token
 * interactors, a notification bus, the handler for tapped pushes, and the parts that show a push.
 * Retrofit, Gson, the token and platform providers, the deeplink parser, Mindbox, analytics,
 * dispatchers and the coroutine runner come from other modules through get(). They must be
 * registered there before these definitions are resolved.
 */
package ru.belnolor.notification.di

import android.app.NotificationManager
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import ru.belnolor.deli_notifications.data.mapper.NotificationMapper
import ru.belnolor.deli_notifications.presentation.NotificationShower
import ru.belnolor.deli_notifications.ui.PushNotification
import ru.belnolor.notification.R
import ru.belnolor.notification.data.api.NotificationApi
import ru.belnolor.notification.data.interactor.NotificationTokenInteractorImpl
import ru.belnolor.notification.data.interactor.NotificationsInteractor
import ru.belnolor.notification.data.interactor.PushHandlerDelegate
import ru.belnolor.notification.data.interactor.PushTokenSyncInteractorImpl
import ru.belnolor.notification.data.repo.NotificationRepoImpl
import ru.belnolor.notification.data.repo.PushTokenRepoImpl
import ru.belnolor.notification.domain.interactor.NotificationTokenInteractor
import ru.belnolor.notification.domain.interactor.NotificationsObserver
import ru.belnolor.notification.domain.interactor.NotificationsPublisher
import ru.belnolor.notification.domain.interactor.PushInfoInteractor
import ru.belnolor.notification.domain.interactor.PushTokenSyncPublisher
import ru.belnolor.notification.domain.repo.NotificationRepo
import ru.belnolor.notification.domain.repo.PushTokenRepo

object NotificationFeatureApiModule {

    /**
     * A tapped push notification opens [targetActivity].
     */
    fun createModule(targetActivity: Class<*>): Module = module {
        // The Retrofit instance from the graph builds the API proxy once.
        single<NotificationApi> { get<Retrofit>().create<NotificationApi>() }
        single<NotificationRepo> { NotificationRepoImpl(api = get(), platformProvider = get()) }
        single<PushTokenRepo> { PushTokenRepoImpl() }
        // factory gives a new interactor on each get, but all of them share the one PushTokenRepo,
        // so a token saved by one becomes the fallback for the next.
        factory<NotificationTokenInteractor> {
            NotificationTokenInteractorImpl(tokenProvider = get(), pushTokenRepo = get())
        }
        single<PushTokenSyncPublisher> {
            PushTokenSyncInteractorImpl(
                tokenInteractor = get(),
                notificationRepo = get(),
                tokenProvider = get(),
                mindboxInteractor = get(),
                analytics = get(),
                dispatchers = get(),
                coroutineRunner = get(),
            )
        }
        // One instance is bound under both interfaces, so what the publisher side emits reaches
        // the observer side.
        single { NotificationsInteractor() } binds arrayOf(NotificationsPublisher::class, NotificationsObserver::class)
        single { PushInfoInteractor() }
        // A new delegate per injection, so each holder keeps its own deeplink listener while the
        // PushInfoInteractor single is shared.
        factory { PushHandlerDelegate(deeplinkParser = get(), pushInfoInteractor = get(), mindboxInteractor = get()) }
        single {
            // androidContext() needs Koin to be started with an Android context; otherwise
            // resolving this single throws.
            val context = androidContext()
            NotificationShower(
                context = context,
                icon = R.drawable.ic_notification,
                color = R.color.notification_color,
                appName = context.getString(R.string.app_name),
                channelId = context.getString(R.string.notification_channel_id),
                targetActivityClass = targetActivity,
                notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
            )
        }
        single {
            PushNotification(
                mapper = NotificationMapper(gson = get()),
                shower = get(),
            )
        }
    }
}
