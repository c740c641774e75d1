/*
 * Builds one analytics event per identity capture step: main and second pages of passport,
 * residence permit and driver license (license type optional), the selfies, and an ID card and its
 * reverse.
 */
package ru.belnolor.registration.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface KYCEvents {
    fun mainPassportEvent(): AnalyticEvent
    fun secondPassportEvent(): AnalyticEvent
    fun mainResidencePermitEvent(): AnalyticEvent
    fun secondResidencePermitEvent(): AnalyticEvent
    fun mainDriverLicenseEvent(typeOfLicense: String?): AnalyticEvent
    fun secondDriverLicenseEvent(typeOfLicense: String?): AnalyticEvent
    fun passportSelfieEvent(): AnalyticEvent
    fun residencePermitSelfieEvent(): AnalyticEvent
    fun idCardEvent(): AnalyticEvent
    fun idCardReverseEvent(): AnalyticEvent
    fun idSelfieEvent(): AnalyticEvent
}
