/*
 * Defines four command types: forward a URL load event, show content from a URL, show HTML, or
 * show a PDF built from Html content.
 */
package ru.belnolor.deli_webview.presentation

import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.deli_webview.domain.entity.DeliWebViewUrlEvent

/**
 * These are plain classes, so two commands with equal payloads are not equal.
 */
sealed class DeliWebViewCommand {
    class SendInnerUrlEvent(val event: DeliWebViewUrlEvent) : DeliWebViewCommand()
    class ShowFromUrl(val urlContent: DeliWebViewContent.Url) : DeliWebViewCommand()
    class ShowHtml(val htmlContent: DeliWebViewContent.Html) : DeliWebViewCommand()
    class ShowPdf(val htmlContent: DeliWebViewContent.Html) : DeliWebViewCommand()
}
