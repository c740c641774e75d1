/*
 * Camera-screen parameters that add the photo cap and title flag to the base camera parameters,
 * passing the initial photos and policy up to the base constructor.
 */
package ru.belnolor.camera_forgotten.navigation

import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera.navigation.CameraStartParams
import ru.belnolor.common.domain.entity.Photo

data class ForgottenCameraStartParams(
  val maxPhotos: Int,
  val showTitle: Boolean,
  override val initialPhotos: List<Photo>,
  override val policy: CameraPolicy
) : CameraStartParams(
  initialPhotos,
  policy
)
