package ru.belnolor.deli_push_provider.data

/**
 * Gets what the registered push service receives; see DeliPushManager.register.
 */
interface DeliPushReceiver {
    fun onMessage(push: DeliPush)

    fun onToken(token: String)

    fun onLifecycleEvent(event: PushServiceLifecycleEvent)
}
