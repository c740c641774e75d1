/*
 * Serializable camera rule: photos are optional, or mandatory with a required photo count.
 */
package ru.belnolor.camera.navigation

import java.io.Serializable

sealed class CameraPolicy : Serializable {
    object Optional : CameraPolicy()
    data class Mandatory(val requiredPhotos: Int) : CameraPolicy()
}
