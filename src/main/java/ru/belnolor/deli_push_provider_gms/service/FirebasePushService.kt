/*
 * Firebase messaging service that passes its lifecycle events, incoming messages and new tokens to
 * DeliPushManager, tagged with the service resolved for this instance. The manager drops any event
 * whose service differs from the registered one, so the resolved value decides whether anything
 * reaches the app's receiver.
 */
package ru.belnolor.deli_push_provider_gms.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ru.belnolor.deli_push_provider.DeliPushManager
import ru.belnolor.deli_push_provider.data.PushServiceLifecycleEvent
import ru.belnolor.deli_push_provider.mapper.DeliPushMapper
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver_gms.ServiceResolverGms

class FirebasePushService : FirebaseMessagingService() {

    private fun resolveService(service: FirebasePushService): Service {
        return ServiceResolverGms(service).resolveService()
    }
    /**
     * Resolved once per service instance on first access, with the instance itself given to the
     * resolver; later reads reuse that result.
     */
    private val serviceLazy by lazy {
        resolveService(this@FirebasePushService)
    }

    private val service: Service get() = serviceLazy

    override fun onCreate() {
        super.onCreate()
        DeliPushManager.dispatchLifecycleEvent(
            event = PushServiceLifecycleEvent.Create,
            service = service
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        DeliPushManager.dispatchLifecycleEvent(
            event = PushServiceLifecycleEvent.Destroy,
            service = service
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Messages that carry this data key are dropped here and are never mapped or dispatched.
        if (message.data.containsKey("af-uinstall-tracking")) return

        // Title and body are null when the message has no notification part.
        DeliPushManager.dispatchPush(
            push = DeliPushMapper.toPush(
                data = message.data,
                title = message.notification?.title,
                body = message.notification?.body
            ),
            service = service
        )
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        DeliPushManager.dispatchToken(token, service)
    }
}
