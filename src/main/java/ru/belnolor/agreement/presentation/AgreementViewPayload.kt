package ru.belnolor.agreement.presentation

import ru.belnolor.agreement.domain.entity.Agreement

data class AgreementViewPayload(
    val agreement: Agreement?,
    val screenType: ScreenType,
) {
    /**
     * Preview shows what changed in a new version; Agreement shows the document to sign.
     */
    enum class ScreenType {
        Preview,
        Agreement,
    }
}
