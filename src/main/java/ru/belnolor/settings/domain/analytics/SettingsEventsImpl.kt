/*
 * Creates each settings analytics event by wrapping a fixed event name in an AnalyticEvent. Every
 * call builds a new object, so calls share no state.
 */
package ru.belnolor.settings.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

class SettingsEventsImpl : SettingsEvents {

    companion object {

        private const val E_SAVE_INSPECTION_PHOTOS = "e_save_inspection_photos"

        private const val E_NOTIFICATIONS = "e_notifications"

        private const val E_DELETE_ACCOUNT = "e_delete_account"
        private const val E_LOGOUT_BUTTON = "e_logout_button"
        private const val S_NOTIFICATIONS = "s_notifications"
        private const val E_PROFILE_FAVORITES = "e_profile_favorites"
    }

    override fun saveInspectionPhotosEvent() = AnalyticEvent(E_SAVE_INSPECTION_PHOTOS)

    /**
     * This is the only event with parameters: the caller's type is sent under the key
     * type_subscription. For example, notificationsEvent("push") gives name e_notifications with
     * the map {type_subscription=push}.
     */
    override fun notificationsEvent(type: String) = AnalyticEvent(E_NOTIFICATIONS, mapOf("type_subscription" to type))

    override fun deleteAccountEvent() = AnalyticEvent(E_DELETE_ACCOUNT)

    override fun logoutButtonEvent() = AnalyticEvent(E_LOGOUT_BUTTON)

    override fun settingsNotificationsEvent() = AnalyticEvent(S_NOTIFICATIONS)

    override fun profileFavoritesEvent() = AnalyticEvent(E_PROFILE_FAVORITES)
}
