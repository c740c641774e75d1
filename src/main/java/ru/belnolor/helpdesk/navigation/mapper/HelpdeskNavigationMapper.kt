package ru.belnolor.helpdesk.navigation.mapper

import ru.belnolor.camera_helpdesk.navigation.HelpdeskFlowCameraStartParams
import ru.belnolor.helpdesk.domain.entity.HelpdeskTheme
import ru.belnolor.helpdesk.navigation.HelpdeskPath
import ru.belnolor.helpdesk.presentation.success.HelpdeskSuccessStartParams
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.picker.navigation.PickerStartParams

/** Builds the paths of the helpdesk flow from what the screens chose. */
class HelpdeskNavigationMapper(private val pickerTag: String) {

    /** A theme opens the write screen to send a ticket on it; Up comes back to the list. */
    fun mapThemeToPath(theme: HelpdeskTheme) = HelpdeskPath.Write(
        params = HelpdeskWriteStartParams(
            HelpdeskWriteStartParams.Flow.Send(groupId = theme.groupId, themeId = theme.id, name = theme.name)
        ),
        addToStack = true,
    )

    /** The camera may take as many photos as the ticket has free slots. */
    fun createCameraPath(remaining: Int) = HelpdeskPath.MakePhoto(
        HelpdeskFlowCameraStartParams(maxPhotos = remaining)
    )

    fun createPickerPath() = HelpdeskPath.PickImage(PickerStartParams(tag = pickerTag, mimeType = IMAGE_MIME_TYPE))

    fun createResultPath(result: String) = HelpdeskPath.Success(HelpdeskSuccessStartParams(title = result))

    private companion object {
        const val IMAGE_MIME_TYPE = "image/*"
    }
}
