/*
 * Builds the documents screen's analytics events: activation pending, screen opened, and a
 * document clicked by id.
 */
package ru.belnolor.registration.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface DocumentsEvents {

    fun activationPendingEvent(): AnalyticEvent

    fun documentsScreenOpened(): AnalyticEvent

    fun documentClicked(documentId: String): AnalyticEvent
}
