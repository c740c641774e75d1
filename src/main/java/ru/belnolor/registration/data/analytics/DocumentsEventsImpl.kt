package ru.belnolor.registration.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.registration.domain.analytics.DocumentsEvents

internal class DocumentsEventsImpl : DocumentsEvents {

    override fun activationPendingEvent() = AnalyticEvent(Name.DOCUMENTS_SENT)

    override fun documentsScreenOpened() = AnalyticEvent(Name.RELOAD_SCREEN)

    override fun documentClicked(documentId: String) =
        AnalyticEvent(Name.RELOAD_DOCUMENT, mapOf("document" to documentId))

    private object Name {
        const val DOCUMENTS_SENT = "e_reg_docs_sent"
        const val RELOAD_SCREEN = "s_reg_docs_reload"
        const val RELOAD_DOCUMENT = "e_reg_docs_reload_click"
    }
}
