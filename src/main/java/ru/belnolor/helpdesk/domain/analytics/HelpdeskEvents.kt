/*
 * Builds the analytics events of the helpdesk screens; each call returns a new AnalyticEvent with
 * a fixed name, and only sendClicked attaches parameters.
 */
package ru.belnolor.helpdesk.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

/** Analytics events of the helpdesk screens. */
class HelpdeskEvents {

    fun categoriesScreenShown() = AnalyticEvent(EVENT_CATEGORIES_SHOWN)

    fun screenOpened() = AnalyticEvent(EVENT_WRITE_SHOWN)

    fun makePhotoClicked() = AnalyticEvent(EVENT_MAKE_PHOTO)

    fun selectPhotoClicked() = AnalyticEvent(EVENT_SELECT_PHOTO)

    /**
     * Both values go in as strings under the keys theme and photos, so the caller formats the
     * photos value itself.
     */
    fun sendClicked(themeName: String, photosSended: String) =
        AnalyticEvent(EVENT_SEND, mapOf(PARAM_THEME to themeName, PARAM_PHOTOS to photosSended))

    private companion object {
        const val EVENT_CATEGORIES_SHOWN = "s_helpdesk_categories"
        const val EVENT_WRITE_SHOWN = "s_helpdesk_write"
        const val EVENT_MAKE_PHOTO = "e_helpdesk_make_photo"
        const val EVENT_SELECT_PHOTO = "e_helpdesk_select_photo"
        const val EVENT_SEND = "e_helpdesk_send"
        const val PARAM_THEME = "theme"
        const val PARAM_PHOTOS = "photos"
    }
}
