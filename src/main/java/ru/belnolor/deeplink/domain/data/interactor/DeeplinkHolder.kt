package ru.belnolor.deeplink.domain.data.interactor

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

/**
 * Keeps a deeplink until the screen that handles it is ready.
 */
interface DeeplinkHolder<T : DeliDeeplink> {
    fun hold(deeplink: T)
    fun get(): T?
    fun clear()
}
