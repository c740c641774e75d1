/*
 * Sends search-screen analytics by building events through FilterEvents and logging each one
 * through Analytics. Option events may instead come straight from the option's own analytics data.
 */
package ru.belnolor.search.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.analytics.Analytics
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.CarOption
import ru.belnolor.search.domain.analytics.FilterEvents

internal class SearchAnalyticsSender(
    private val analytics: Analytics,
    private val filterEvents: FilterEvents
) {

    fun sendCarSwitch(autoChooseCarEnabled: Boolean) {
        analytics.logEvent(filterEvents.chooseCarSwitch(autoChooseCarEnabled))
    }

    fun sendFilterClass(selectedCarClass: CarClass) {
        analytics.logEvent(filterEvents.filterClass(selectedCarClass.id))
    }

    fun sendMyChoiceButton() {
        analytics.logEvent(filterEvents.myChoiceSettingsButton())
    }

    /**
     * Only selections are logged; deselecting an option logs nothing.
     */
    fun sendOptionSelection(isSelected: Boolean, option: CarOption) {
        if (isSelected) {
            val eventsWithParams = option.analyticsData.eventsWithParams
            // Events with parameters take priority and each one is logged; only when there are
            // none is the first single event, if any, sent as a plain option event.
            if (eventsWithParams.isNotEmpty()) {
                eventsWithParams.forEach {
                    // Parameter keys are converted with toString before logging.
                    analytics.logEvent(AnalyticEvent(it.name, it.params.mapKeys { (key) -> key.toString() }))
                }
            } else
                option.analyticsData.singleEvents.firstOrNull()?.let { optionEventName ->
                    analytics.logEvent(filterEvents.option(optionEventName))
                }
        }
    }

    fun sendSearch() {
        analytics.logEvent(filterEvents.searchScreen())
    }
}
