/*
 * Lists three camera action layouts, and only DoneAndOther carries data: the title of its other
 * action.
 */
package ru.belnolor.camera.presentation.data

sealed class CameraActionsState {
    object DoneOnly : CameraActionsState()
    object Description : CameraActionsState()
    data class DoneAndOther(val othersTitle: String) : CameraActionsState()
}
