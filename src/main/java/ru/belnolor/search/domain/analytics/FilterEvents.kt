/*
 * Each method returns the AnalyticEvent for one search or filter action, taking only the value
 * that the action varies by.
 */
package ru.belnolor.search.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface FilterEvents {

    fun option(optionEventName: String): AnalyticEvent

    fun myChoiceSettingsButton(): AnalyticEvent

    fun filterClass(filterId: String): AnalyticEvent

    fun searchScreen(): AnalyticEvent

    fun myChoiceSettingsSave(models: List<String>): AnalyticEvent

    fun chooseCarSwitch(on: Boolean): AnalyticEvent
}
