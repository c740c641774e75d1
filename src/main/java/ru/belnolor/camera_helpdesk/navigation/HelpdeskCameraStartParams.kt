/*
 * Base camera start parameters plus maxPhotos, which HelpdeskCameraViewModel uses as its photo
 * limit and in its description.
 */
package ru.belnolor.camera_helpdesk.navigation

import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera.navigation.CameraStartParams
import ru.belnolor.common.domain.entity.Photo

data class HelpdeskCameraStartParams(
    val maxPhotos: Int,
    override val initialPhotos: List<Photo>,
    override val policy: CameraPolicy,
) : CameraStartParams(initialPhotos, policy)
