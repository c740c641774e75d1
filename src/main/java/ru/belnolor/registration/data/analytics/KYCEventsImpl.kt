/*
 * Produces the analytics events sent when a verification document is submitted. There is one event
 * for each document type and side: passport, residence permit, driver license and ID card, plus
 * the selfies for passport, residence permit and ID. Most events carry only a name. The two
 * driver-license events also attach the licence type, with a default when it is unknown.
 */
package ru.belnolor.registration.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.registration.domain.analytics.KYCEvents

internal class KYCEventsImpl : KYCEvents {

    override fun mainPassportEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_PASSPORT_MAIN)
    }

    override fun secondPassportEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_PASSPORT_SECOND)
    }

    override fun mainResidencePermitEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_RESIDENCE_PERMIT_MAIN)
    }

    override fun secondResidencePermitEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_RESIDENCE_PERMIT_SECOND)
    }

    /**
     * A null typeOfLicense is reported as "new", so the type_of_license parameter is always
     * present. For example, mainDriverLicenseEvent(null) yields {type_of_license=new}, while
     * mainDriverLicenseEvent("old") forwards "old" unchanged.
     */
    override fun mainDriverLicenseEvent(typeOfLicense: String?): AnalyticEvent {
        return AnalyticEvent(
            Name.KYC_DRIVER_LICENSE_MAIN,
            mapOf("type_of_license" to (typeOfLicense ?: "new"))
        )
    }

    /**
     * This uses the same null-to-"new" default as the main-side event, under the second-side name,
     * so both sides report the licence type in the same way.
     */
    override fun secondDriverLicenseEvent(typeOfLicense: String?): AnalyticEvent {
        return AnalyticEvent(
            Name.KYC_DRIVER_LICENSE_SECOND,
            mapOf("type_of_license" to (typeOfLicense ?: "new"))
        )
    }

    override fun passportSelfieEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_PASSPORT_SELFIE)
    }

    override fun residencePermitSelfieEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_RESIDENCE_PERMIT_SELFIE)
    }

    override fun idCardEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_ID_CARD)
    }

    /**
     * The back of the ID card has its own name, separate from the front in idCardEvent, so the two
     * uploads can be counted apart.
     */
    override fun idCardReverseEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_ID_CARD_REVERSE)
    }

    override fun idSelfieEvent(): AnalyticEvent {
        return AnalyticEvent(Name.KYC_ID_SELFIE)
    }

    /**
     * There are eleven names for eleven methods, and each constant is read by exactly one method.
     */
    private object Name {
        const val KYC_PASSPORT_MAIN = "e_reg_docs_send_passport_main"
        const val KYC_PASSPORT_SECOND = "e_reg_docs_send_passport_second"
        const val KYC_PASSPORT_SELFIE = "e_reg_docs_send_passport_selfie"
        const val KYC_RESIDENCE_PERMIT_MAIN = "e_reg_docs_send_residence_permit_main"
        const val KYC_RESIDENCE_PERMIT_SECOND = "e_reg_docs_send_residence_permit_second"
        const val KYC_RESIDENCE_PERMIT_SELFIE = "e_reg_docs_send_residence_permit_selfie"
        const val KYC_DRIVER_LICENSE_MAIN = "e_reg_docs_send_driver_license_main"
        const val KYC_DRIVER_LICENSE_SECOND = "e_reg_docs_send_driver_license_second"
        const val KYC_ID_CARD = "e_reg_docs_send_idcard"
        const val KYC_ID_CARD_REVERSE = "e_reg_docs_send_idcard_revers"
        const val KYC_ID_SELFIE = "e_reg_docs_send_id_selfie"
    }
}
