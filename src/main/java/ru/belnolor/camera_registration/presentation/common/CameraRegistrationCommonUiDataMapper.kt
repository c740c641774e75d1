package ru.belnolor.camera_registration.presentation.common

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.domain.ResourceManager

/**
 * Texts of the camera screens, given as string resources; no resource gives an empty text.
 */
internal class CameraRegistrationCommonUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    fun map(textId: Int?): ComponentText =
        textId?.let { resourceManager.getString(it).toComponentText() } ?: ComponentText()
}
