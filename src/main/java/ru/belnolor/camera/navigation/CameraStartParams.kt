/*
 * Serializable base for camera launch params whose open properties subclasses may override. The
 * payload defaults to null and isForceDisableFlashOnExit defaults to true.
 */
package ru.belnolor.camera.navigation

import java.io.Serializable
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.core.navigation.SerializedField

abstract class CameraStartParams(
    open val initialPhotos: List<Photo>,
    open val policy: CameraPolicy,
    open val animationPayload: SerializedField? = null,
    open val isForceDisableFlashOnExit: Boolean = true
) : Serializable
