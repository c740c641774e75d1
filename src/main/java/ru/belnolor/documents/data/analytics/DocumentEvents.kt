/*
 * Creates the analytic event named for document settings.
 */
package ru.belnolor.documents.data.analytics

import ru.belnolor.analytics.AnalyticEvent

class DocumentEvents {

    fun settingsEvent(): AnalyticEvent = AnalyticEvent("s_settings_documents")

    companion object
}
