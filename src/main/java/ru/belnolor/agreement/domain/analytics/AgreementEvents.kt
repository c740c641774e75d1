/*
 * One AnalyticEvent per agreement step (preview, document, signing, new-account signing), returned
 * for the caller to send.
 */
package ru.belnolor.agreement.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface AgreementEvents {
    fun previewShown(): AnalyticEvent

    fun agreementShown(): AnalyticEvent

    fun agreementSigned(): AnalyticEvent

    fun newAccountAgreementSigned(): AnalyticEvent
}
