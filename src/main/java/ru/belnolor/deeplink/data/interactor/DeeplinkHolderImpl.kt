package ru.belnolor.deeplink.data.interactor

import java.util.concurrent.atomic.AtomicReference
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.interactor.DeeplinkHolder

/**
 * Holds the last deeplink given; a new one replaces it.
 */
class DeeplinkHolderImpl<T : DeliDeeplink> : DeeplinkHolder<T> {

    private val held = AtomicReference<T?>(null)

    override fun hold(deeplink: T) = held.set(deeplink)

    override fun get(): T? = held.get()

    override fun clear() = held.set(null)
}
