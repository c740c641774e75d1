/*
 * Flow start parameters, Serializable so they can travel inside an intent.
 */
package ru.belnolor.camera_forgotten.navigation

import java.io.Serializable

data class ForgottenCameraFlowStartParams(
  val maxPhotos: Int,
  val showTitle: Boolean = true
) : Serializable
