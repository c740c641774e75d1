/*
 * Declares factories for settings analytics events, each returning an AnalyticEvent. Only
 * notificationsEvent takes an argument, the subscription type.
 */
package ru.belnolor.settings.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface SettingsEvents {

    fun saveInspectionPhotosEvent(): AnalyticEvent

    fun deleteAccountEvent(): AnalyticEvent

    fun notificationsEvent(type: String): AnalyticEvent

    fun logoutButtonEvent(): AnalyticEvent

    fun settingsNotificationsEvent(): AnalyticEvent

    fun profileFavoritesEvent(): AnalyticEvent
}
