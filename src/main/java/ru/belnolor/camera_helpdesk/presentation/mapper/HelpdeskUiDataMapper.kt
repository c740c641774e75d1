/*
 * Turns resources into the helpdesk camera's header and action texts through the injected
 * ResourceManager. The caller supplies the photo limit, and that limit picks the plural form of
 * the subtitle.
 */
package ru.belnolor.camera_helpdesk.presentation.mapper

import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera_helpdesk.R
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.domain.ResourceManager

/** Texts of the helpdesk camera: how many photos may be attached, and the done button. */
class HelpdeskUiDataMapper(private val resourceManager: ResourceManager) {

    fun mapDescription(maxPhotos: Int) = CameraDescriptionUiData(
        title = resourceManager.getString(R.string.camera_helpdesk_title),
        subTitle = resourceManager.getQuantityString(R.plurals.camera_helpdesk_photos, maxPhotos),
    )

    /**
     * The action has an empty subtitle and no icon, so only the done label shows.
     */
    fun mapActionUiData() = CameraActionUiData(
        title = resourceManager.getString(R.string.camera_helpdesk_done).toCharSequenceString(),
        subTitle = CharSequenceString(),
        icon = null,
    )
}
