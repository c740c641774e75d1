/*
 * Only builds event values; nothing here sends them. The selection event carries the option's id
 * and title as its parameters.
 */
package ru.belnolor.constructor_booking.data.analytics

import ru.belnolor.analytics.AnalyticEvent

/** Analytics events of the booking packages sheet. */
class ConstructorBookingEvents {

    fun screenShown() = AnalyticEvent("booking_packages_shown")

    fun optionSelected(id: String, title: String) =
        AnalyticEvent("booking_package_selected", mapOf("id" to id, "title" to title))
}
