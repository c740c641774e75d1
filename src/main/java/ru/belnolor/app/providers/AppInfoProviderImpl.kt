/*
 * Supplies fixed app identity and backend endpoints through getters. Every read of environment
 * builds a new Environment from the same four literals, and isDebug always reports false.
 */
package ru.belnolor.app.providers

import ru.belnolor.network.Environment
import ru.belnolor.network.interceptors.AppInfoProvider

/**
 * Provides basic app info
 */
class AppInfoProviderImpl : AppInfoProvider {
    override val applicationId: String
        get() = "example.carshare.app"
    override val environment: Environment
        get() = Environment(
            "https://api.carshare.example",
            "https://flash.carshare.example",
            "https://api.carshare.example/amplifier",
            ""
        )
    override fun isDebug(): Boolean = false
    override val versionCode: Int
        get() = 800231114
    override val versionName: String
        get() = "9.8.1, build 863582f4"
}
