package ru.belnolor.deli_webview.presentation.mapper

import android.content.Context
import ru.belnolor.deli_webview.R
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.deli_webview.presentation.data.DeliWebViewPlaceholderData

class DeliWebViewUiDataMapper(
    private val app: Context,
) {

    /**
     * The rendered PDF pages, one image per page, as a page the web view shows.
     */
    fun mapPages(pages: List<String>): DeliWebViewContent.Html = DeliWebViewContent.Html(
        pages.joinToString(
            separator = "",
            prefix = "<html><body style=\"margin:0\">",
            postfix = "</body></html>",
        ) { "<img src=\"file://$it\" style=\"width:100%\"/>" }
    )

    /** The system web view is missing or broken: offer to install it. */
    fun errorPlaceholder() = DeliWebViewPlaceholderData(
        text = app.getString(R.string.deli_web_view_missing),
        actionText = app.getString(R.string.deli_web_view_install),
        actionId = ACTION_MISSED,
    )

    /** The page didn't load: offer to try again. */
    fun loadFailedPlaceholder() = DeliWebViewPlaceholderData(
        text = app.getString(R.string.deli_web_view_load_failed),
        actionText = app.getString(R.string.deli_web_view_retry),
        actionId = ACTION_REQUEST,
    )

    private companion object {
        const val ACTION_REQUEST = "id_request"
        const val ACTION_MISSED = "id_missed"
    }
}
