/*
 * Declares one factory per drawer section that yields the AnalyticEvent for that section;
 * implementations decide the event contents.
 */
package ru.belnolor.drawer.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

/**
 * Analytics events of the drawer sections.
 */
interface DrawerEvents {
    fun ratingEvent(): AnalyticEvent
    fun settingsEvent(): AnalyticEvent
    fun promocodesEvent(): AnalyticEvent
    fun ridesAndFinesEvent(): AnalyticEvent
    fun delipassEvent(): AnalyticEvent
    fun discountForRidesEvent(): AnalyticEvent
    fun aboutAppEvent(): AnalyticEvent
}
