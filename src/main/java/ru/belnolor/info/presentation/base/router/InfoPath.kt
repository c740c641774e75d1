/*
 * Destinations the info screens request from the coordinator; Details carries the start parameters
 * for the web viewer.
 */
package ru.belnolor.info.presentation.base.router

import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

internal sealed class InfoPath {

    object Terms : InfoPath()

    object Up : InfoPath()

    object FinishAffinity : InfoPath()

    data class Details(
        val params: DeliWebViewStartParams
    ) : InfoPath()
}
