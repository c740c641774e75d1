/*
 * Sends customer events to an interactor, each under an operation name read from string resources.
 * Every send builds a fresh customer, so each event carries the profile user id, the locale
 * language and, for two of the three events, the device time zone as they stand at the moment of
 * the call. Nothing is cached between calls, and the methods can be called in any order.
 */
package ru.belnolor.mindbox

import java.util.TimeZone
import ru.belnolor.deli_mindbox.data.dto.MindboxCustomFields
import ru.belnolor.deli_mindbox.data.dto.MindboxCustomer
import ru.belnolor.deli_mindbox.data.interactor.MindboxInteractor
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.domain.ResourceManager

public class MindboxOperations(
    private val mindboxInteractor: MindboxInteractor,
    private val profileInteractor: GetProfileInteractor,
    private val languageProvider: LanguageProvider,
    private val resourceManager: ResourceManager,
) {
    /**
     * Builds the customer under an identifier key taken from resources. A missing profile, user
     * data or user id yields an empty id instead of failing. When withTimezone is false the time
     * zone is left null, for example for the event without a time zone.
     */
    private fun createCustomer(withTimezone: Boolean = true): MindboxCustomer {
        return MindboxCustomer(
            mapOf(resourceManager.getString(R.string.mindbox_customer_id_key) to
                profileInteractor.getProfile()?.userData?.userId.orEmpty()),
            timezone = if (withTimezone) TimeZone.getDefault().id else null,
            customFields = MindboxCustomFields(languageProvider.getLocale().language)
        )
    }

    public fun sendCustomerEventWithTimezone() {
        mindboxInteractor.executeOperation(
            resourceManager.getString(R.string.mindbox_customer_event_with_timezone),
            createCustomer()
        )
    }

    /**
     * This is the only event that passes false, so its customer has no time zone.
     */
    public fun sendCustomerEventWithoutTimezone() {
        mindboxInteractor.executeOperation(
            resourceManager.getString(R.string.mindbox_customer_event_without_timezone),
            createCustomer(false)
        )
    }

    public fun sendOtherEventWithTimezone() {
        mindboxInteractor.executeOperation(
            resourceManager.getString(R.string.mindbox_other_event_with_timezone),
            createCustomer()
        )
    }
}
