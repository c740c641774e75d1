/*
 * Serializable start parameters for the web view sheet: title, optional subtitle, content and a
 * header-hiding flag.
 */
package ru.belnolor.web_viewer_api.navigation.params

import java.io.Serializable
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent

data class DeliWebViewStartParams(
    val title: String,
    val subTitle: String = "",
    val content: DeliWebViewContent,
    val isHeaderHidden: Boolean = false
) : Serializable
