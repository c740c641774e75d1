package ru.belnolor.app.providers

import ru.belnolor.network.ApiUrlChanger
import ru.belnolor.network.interceptors.AppInfoProvider

class ApiUrlChangerProdImpl(
    private val appInfoProvider: AppInfoProvider
) : ApiUrlChanger {

    /**
     * Always the environment's apiUrl; assigning it has no effect.
     */
    override var apiUrl: String
        get() = appInfoProvider.environment.apiUrl
        set(_) {
            // not used in production
        }
}
