/*
 * Creates the analytics events for the registration form: one name for opening the form and one
 * for pressing its submit button.
 */
package ru.belnolor.registration.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.registration.domain.analytics.FormEvents

internal class FormEventsImpl : FormEvents {

    override fun formOpened(): AnalyticEvent {
        return AnalyticEvent(Name.FORM_VIEW)
    }

    override fun citizenshipSelected(citizenship: String): AnalyticEvent {
        return AnalyticEvent(
            Name.FORM_SUBMIT,
            mapOf("citizenship" to citizenship)
        )
    }

    /**
     * This emits the same submit name and the "citizenship" key as citizenshipSelected. Only the
     * value type differs, so analytics receives either text or a Boolean under that one key.
     */
    override fun citizenshipToggled(citizenship: Boolean): AnalyticEvent {
        return AnalyticEvent(
            Name.FORM_SUBMIT,
            mapOf("citizenship" to citizenship)
        )
    }

    private object Name {
        const val FORM_VIEW = "s_reg_form"
        const val FORM_SUBMIT = "e_reg_form_submit_button"
    }
}
