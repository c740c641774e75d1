/*
 * Builds analytic events for the form: its opening, a citizenship chosen as a string, and a
 * citizenship toggled as a boolean.
 */
package ru.belnolor.registration.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface FormEvents {

    fun citizenshipSelected(citizenship: String): AnalyticEvent

    fun formOpened(): AnalyticEvent

    fun citizenshipToggled(citizenship: Boolean): AnalyticEvent
}
