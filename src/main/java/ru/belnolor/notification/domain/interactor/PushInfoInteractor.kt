package ru.belnolor.notification.domain.interactor

import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink

/**
 * Keeps the deeplink of the last opened push until the map takes it.
 */
class PushInfoInteractor {

    @Volatile
    private var deeplink: DeliDeeplink? = null

    fun setDeeplink(deeplink: DeliDeeplink) {
        this.deeplink = deeplink
    }

    fun getDeeplink(): DeliDeeplink? = deeplink

    fun clear() {
        deeplink = null
    }
}
