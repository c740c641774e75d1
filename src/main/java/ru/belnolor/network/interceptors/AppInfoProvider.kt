package ru.belnolor.network.interceptors

import ru.belnolor.network.Environment

interface AppInfoProvider {
    val applicationId: String
    val environment: Environment
    fun isDebug(): Boolean
    val versionCode: Int
    val versionName: String

    /**
     * HTTP traffic is logged in debug builds only.
     */
    fun isLoggingEnabled(): Boolean = isDebug()

    /**
     * Analytics events are also sent to the backend's log in debug builds only.
     */
    val isAnalyticsLogEnabled: Boolean
        get() = isDebug()

    /**
     * Mock mode answers from resources bundled with the app instead of the network; off unless a
     * provider turns it on.
     */
    val isMockEnabled: Boolean
        get() = false
}
