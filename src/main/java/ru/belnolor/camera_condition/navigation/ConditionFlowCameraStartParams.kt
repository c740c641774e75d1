/*
 * Serializable launch arguments for the condition camera host; they lack initial photos, which the
 * host adds when it builds ConditionCameraStartParams.
 */
package ru.belnolor.camera_condition.navigation

import java.io.Serializable

import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.core.navigation.SerializedField

data class ConditionFlowCameraStartParams(
    val maxPhotos: Int,
    val policy: CameraPolicy,
    val animationPayload: SerializedField?,
    val hintPayload: SerializedField,
    val buttonPayload: SerializedField,
) : Serializable
