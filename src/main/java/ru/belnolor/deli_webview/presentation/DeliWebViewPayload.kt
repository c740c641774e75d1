/*
 * Holds the whole internal screen state that `DeliWebViewModel` replaces by copy under a lock,
 * including the PDF renderer it must release.
 */
package ru.belnolor.deli_webview.presentation

import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.deli_webview.presentation.data.DeliWebViewContentState
import ru.belnolor.deli_webview.presentation.pdfrenderer.PdfRendererCore

data class DeliWebViewPayload(
    val pdfRendererCore: PdfRendererCore? = null,
    val startContent: DeliWebViewContent?,
    val pendingContent: DeliWebViewContent?,
    val currentContent: DeliWebViewContent?,
    val allowNestedLinks: Boolean,
    val contentState: DeliWebViewContentState
)
