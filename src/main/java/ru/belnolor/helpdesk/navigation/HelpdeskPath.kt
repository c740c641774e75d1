/*
 * Lists the helpdesk flow's navigation destinations as a sealed hierarchy that a router can match
 * exhaustively; each case that opens a screen carries that screen's start parameters.
 */
package ru.belnolor.helpdesk.navigation

import ru.belnolor.camera_helpdesk.navigation.HelpdeskFlowCameraStartParams
import ru.belnolor.helpdesk.presentation.success.HelpdeskSuccessStartParams
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.picker.navigation.PickerStartParams

sealed class HelpdeskPath {
    object Exit : HelpdeskPath()
    object Up : HelpdeskPath()
    object Root : HelpdeskPath()
    /**
     * addToStack tells the router whether replacing the container with the write screen goes onto
     * the back stack.
     */
    data class Write(val params: HelpdeskWriteStartParams, val addToStack: Boolean) :
        HelpdeskPath()

    data class PickImage(val params: PickerStartParams) : HelpdeskPath()
    data class MakePhoto(val params: HelpdeskFlowCameraStartParams) : HelpdeskPath()
    data class Success(val params: HelpdeskSuccessStartParams) : HelpdeskPath()
}
