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
}
