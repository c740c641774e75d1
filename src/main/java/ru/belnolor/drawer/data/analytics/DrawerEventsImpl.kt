/*
 * Builds analytics events for drawer menu sections: every method returns an AnalyticEvent named
 * MENU_SHOW whose single section parameter carries that section's value. The event and parameter
 * names are public constants, while the section values stay private, so callers get those values
 * only through the event methods.
 */
package ru.belnolor.drawer.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.drawer.domain.analytics.DrawerEvents

class DrawerEventsImpl : DrawerEvents {

    /**
     * The companion is named Name, so these constants can also be reached as
     * DrawerEventsImpl.Name.
     */
    companion object Name {
        // events
        const val MENU_SHOW = "e_menu"

        // params
        const val MENU_SECTION = "section"

        // values
        private const val MENU_SECTION_RATING = "rating"
        private const val MENU_SECTION_SETTINGS = "settings"
        private const val MENU_SECTION_PROMOCODES = "promocodes"
        private const val MENU_SECTION_RIDES_AND_FINES = "ridesandfines"
        private const val MENU_SECTION_DELIPASS = "delipass"
        private const val MENU_SECTION_DISCOUNT_FOR_RIDES = "discount_for_rides"
        private const val MENU_SECTION_ABOUT_APP = "aboutapp"
    }

    /**
     * Each call builds a new event and a one-entry map; for example, ratingEvent() gives name
     * e_menu with parameters section to rating.
     */
    override fun ratingEvent() = AnalyticEvent(
        MENU_SHOW,
        mapOf(MENU_SECTION to MENU_SECTION_RATING),
    )

    override fun settingsEvent() = AnalyticEvent(
        MENU_SHOW,
        mapOf(MENU_SECTION to MENU_SECTION_SETTINGS),
    )

    override fun promocodesEvent() = AnalyticEvent(
        MENU_SHOW,
        mapOf(MENU_SECTION to MENU_SECTION_PROMOCODES),
    )

    override fun ridesAndFinesEvent() = AnalyticEvent(
        MENU_SHOW,
        mapOf(MENU_SECTION to MENU_SECTION_RIDES_AND_FINES),
    )

    override fun delipassEvent() = AnalyticEvent(
        MENU_SHOW,
        mapOf(MENU_SECTION to MENU_SECTION_DELIPASS),
    )

    override fun discountForRidesEvent() = AnalyticEvent(
        MENU_SHOW,
        mapOf(MENU_SECTION to MENU_SECTION_DISCOUNT_FOR_RIDES),
    )

    override fun aboutAppEvent() = AnalyticEvent(
        MENU_SHOW,
        mapOf(MENU_SECTION to MENU_SECTION_ABOUT_APP),
    )
}
