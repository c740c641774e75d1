/*
 * Builds the four agreement analytics events, each named by a fixed string, without sending them.
 */
package ru.belnolor.agreement.data.analytics

import ru.belnolor.agreement.domain.analytics.AgreementEvents
import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.settings.domain.interactor.user.GetUserRegionInteractor

/**
 * Every agreement event carries the user's region id.
 */
internal class AgreementEventsImpl(
    private val getUserRegionInteractor: GetUserRegionInteractor,
) : AgreementEvents {

    override fun previewShown() = event("s_agreement_preview")

    override fun agreementShown() = event("s_agreement")

    override fun agreementSigned() = event("e_agreement_signed")

    override fun newAccountAgreementSigned() = event("e_new_account_agreement_signed")

    /**
     * The region id is read on every call, so each event carries the region that is current when
     * it is built, not when this object was created.
     */
    private fun event(name: String) =
        AnalyticEvent(name, mapOf("region_id" to getUserRegionInteractor.getUserRegionId()))
}
