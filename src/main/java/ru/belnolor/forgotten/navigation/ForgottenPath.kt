/*
 * Lists each destination the flow's router can open. The two report screens share the same start
 * params, while the attachments sheet and the photo pickers each carry their own.
 */
package ru.belnolor.forgotten.navigation

import ru.belnolor.camera_forgotten.navigation.ForgottenCameraFlowStartParams
import ru.belnolor.forgotten.navigation.params.ForgottenAttachmentsStartParams
import ru.belnolor.picker.navigation.PickerStartParams

/** The screens of the forgotten-items flow and the pickers it starts. */
sealed class ForgottenPath {
    data class Disclaimer(val params: ForgottenStartParams) : ForgottenPath()
    data class Forgotten(val params: ForgottenStartParams) : ForgottenPath()
    data class Attachments(val params: ForgottenAttachmentsStartParams) : ForgottenPath()
    data class ImagePicker(val params: PickerStartParams) : ForgottenPath()
    data class Camera(val params: ForgottenCameraFlowStartParams) : ForgottenPath()
}
