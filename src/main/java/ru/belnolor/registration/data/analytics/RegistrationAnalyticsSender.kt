package ru.belnolor.registration.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentType
import ru.belnolor.registration.domain.analytics.DocumentsEvents
import ru.belnolor.registration.domain.analytics.KYCEvents

/**
 * Reports the documents screens: the re-upload list, its clicks and each photo sent, the last one
 * under the KYC event of its document type.
 */
internal class RegistrationAnalyticsSender(
    private val analytics: Analytics,
    private val documentsEvents: DocumentsEvents,
    private val kycEvents: KYCEvents,
) {

    fun sendScreenOpened() {
        analytics.logEvent(documentsEvents.documentsScreenOpened())
    }

    fun sendDocumentClick(document: Document) {
        analytics.logEvent(documentsEvents.documentClicked(document.type.id))
    }

    /**
     * A document type without a KYC event is not reported.
     */
    fun sendPhotoUploaded(documentId: String, photoId: String) {
        val event = when (DocumentType.fromId(documentId)) {
            DocumentType.PASSPORT_MAIN -> kycEvents.mainPassportEvent()
            DocumentType.PASSPORT_REGISTRATION -> kycEvents.secondPassportEvent()
            DocumentType.RESIDENCE_PERMIT_MAIN -> kycEvents.mainResidencePermitEvent()
            DocumentType.RESIDENCE_PERMIT_REGISTRATION -> kycEvents.secondResidencePermitEvent()
            DocumentType.LICENSE_FRONT -> kycEvents.mainDriverLicenseEvent(null)
            DocumentType.LICENSE_BACK -> kycEvents.secondDriverLicenseEvent(null)
            DocumentType.SELFIE -> kycEvents.passportSelfieEvent()
            DocumentType.RESIDENCE_PERMIT_SELFIE -> kycEvents.residencePermitSelfieEvent()
            DocumentType.ID_PASSPORT_MAIN -> kycEvents.idCardEvent()
            DocumentType.ID_PASSPORT_REVERSE -> kycEvents.idCardReverseEvent()
            DocumentType.ID_PASSPORT_SELFIE -> kycEvents.idSelfieEvent()
            DocumentType.UNKNOWN -> return
        }
        analytics.logEvent(event)
    }
}
