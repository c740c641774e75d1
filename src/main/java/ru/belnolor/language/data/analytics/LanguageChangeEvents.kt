/*
 * Builds analytics events for a language change; only the ONBOARDING source counts as onboarding,
 * and every other source is reported as settings.
 */
package ru.belnolor.language.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.language.domain.entity.LanguageChangeSource

class LanguageChangeEvents {
    /**
     * Sends the source as a "source" parameter on one shared event name, whereas the source event
     * below encodes it in the event name.
     */
    fun buildLanguageChangeEvent(source: LanguageChangeSource): AnalyticEvent =
        AnalyticEvent(EVENT_NAME_LANGUAGE_CHANGE, mapOf("source" to source.serialize()))

    fun buildLanguageSourceEvent(source: LanguageChangeSource): AnalyticEvent =
        AnalyticEvent(
            if (source == LanguageChangeSource.ONBOARDING) "e_onboard_language"
            else "e_settings_language"
        )

    private fun LanguageChangeSource.serialize(): String =
        if (this == LanguageChangeSource.ONBOARDING) "onboarding"
        else "settings"

    companion object {
        private const val EVENT_NAME_LANGUAGE_CHANGE = "e_language_change"
    }
}
