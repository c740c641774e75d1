/*
 * Builds the analytics events for the search filter screen, each a named AnalyticEvent with
 * optional string parameters.
 */
package ru.belnolor.search.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.search.domain.analytics.FilterEvents

internal class FilterEventsImpl : FilterEvents {

    /**
     * The caller's event name is used unchanged, with no parameters.
     */
    override fun option(optionEventName: String): AnalyticEvent =
        AnalyticEvent(name = optionEventName)

    override fun myChoiceSettingsButton(): AnalyticEvent = AnalyticEvent(name = "e_delisearch_mychoice_sett_button")

    override fun filterClass(filterId: String): AnalyticEvent =
        AnalyticEvent(name = "e_filter_class", params = mapOf("filter_id" to filterId))

    override fun searchScreen(): AnalyticEvent = AnalyticEvent("s_delisearch")

    /**
     * Model names are joined with commas and no spaces, so ["a", "b"] becomes "a,b".
     */
    override fun myChoiceSettingsSave(models: List<String>): AnalyticEvent =
        AnalyticEvent(
            name = "e_delisearch_mychoice_sett_save_button",
            params = mapOf("car_model" to models.joinToString(","))
        )

    /**
     * The switch state is sent as the string "on" or "off".
     */
    override fun chooseCarSwitch(on: Boolean): AnalyticEvent =
        AnalyticEvent(
            name = "e_delisearch_choose_a_car_switch",
            params = mapOf("switch" to if (on) "on" else "off")
        )

    private companion object
}
