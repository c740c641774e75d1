/*
 * Start arguments for the condition camera: a photo limit and serialized button and hint payloads,
 * with policy, initial photos and animation payload passed to the CameraStartParams base.
 */
package ru.belnolor.camera_condition.navigation

import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera.navigation.CameraStartParams
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.core.navigation.SerializedField

data class ConditionCameraStartParams(
    val maxPhotos: Int,
    override val policy: CameraPolicy,
    override val initialPhotos: List<Photo>,
    override val animationPayload: SerializedField?,
    val buttonPayload: SerializedField,
    val hintPayload: SerializedField,
) : CameraStartParams(initialPhotos, policy, animationPayload)
