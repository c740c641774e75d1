/*
 * The part of the screen state exposed to the view, copied from the payload by `publishState`.
 */
package ru.belnolor.deli_webview.presentation

import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.deli_webview.presentation.data.DeliWebViewContentState

data class DeliWebViewState(
    val pendingContent: DeliWebViewContent?,
    val currentContent: DeliWebViewContent?,
    val contentState: DeliWebViewContentState
)
