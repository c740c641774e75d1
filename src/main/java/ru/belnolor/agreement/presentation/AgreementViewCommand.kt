/*
 * One-off commands the agreement fragment handles: load content into its web view, or show an
 * error together with its action callback.
 */
package ru.belnolor.agreement.presentation

import ru.belnolor.components.error.UiError
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent

sealed class AgreementViewCommand {
    class ShowError(val uiError: UiError, val onActionClick: (String?) -> Unit) : AgreementViewCommand()

    data class ShowAgreement(val content: DeliWebViewContent) : AgreementViewCommand()
}
