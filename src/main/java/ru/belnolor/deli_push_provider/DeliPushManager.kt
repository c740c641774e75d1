/*
 * Routes push messages, tokens and push-service lifecycle events to a single receiver that the app
 * registers. Delivery components call the dispatch methods and pass the service they belong to. A
 * call is forwarded only when that service equals the one given to register and a receiver is set;
 * otherwise it is silently dropped, including any dispatch made before register.
 */
package ru.belnolor.deli_push_provider

import ru.belnolor.deli_push_provider.data.DeliPush
import ru.belnolor.deli_push_provider.data.DeliPushReceiver
import ru.belnolor.deli_push_provider.data.PushServiceLifecycleEvent
import ru.belnolor.deli_service_resolver.Service

object DeliPushManager {
    /**
     * Only one receiver and service pair is held, so a second register call replaces both.
     */
    private var receiver: DeliPushReceiver? = null
    private var service: Service? = null

    // Runs the action only when the event comes from the registered service
    private inline fun runForService(
        candidate: Service,
        action: () -> Unit
    ) {
        if (candidate != service) return
        action()
    }

    private fun DeliPushReceiver.forwardPush(push: DeliPush) =
        onMessage(push)

    private fun DeliPushReceiver.forwardToken(token: String) =
        onToken(token)

    private fun DeliPushReceiver.forwardLifecycleEvent(event: PushServiceLifecycleEvent) =
        onLifecycleEvent(event)

    fun register(service: Service, receiver: DeliPushReceiver) {
        this.service = service
        this.receiver = receiver
    }

    fun dispatchPush(push: DeliPush, service: Service) =
        runForService(service) { receiver?.forwardPush(push) }

    fun dispatchToken(token: String, service: Service) =
        runForService(service) { receiver?.forwardToken(token) }

    fun dispatchLifecycleEvent(event: PushServiceLifecycleEvent, service: Service) =
        runForService(service) { receiver?.forwardLifecycleEvent(event) }
}
