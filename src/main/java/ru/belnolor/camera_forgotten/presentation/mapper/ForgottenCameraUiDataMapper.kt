/*
 * Builds the texts for the forgotten-camera screen from string and plural resources.
 */
package ru.belnolor.camera_forgotten.presentation.mapper

import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera_forgotten.R
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.domain.ResourceManager

class ForgottenCameraUiDataMapper(private val resourceManager: ResourceManager) {

  /**
   * When the title is hidden it is an empty string. The subtitle uses a plural resource selected
   * by maxPhotos, so for example 1 and 5 can pick different plural forms.
   */
  fun buildDescription(maxPhotos: Int, isTitleVisible: Boolean): CameraDescriptionUiData {
    return CameraDescriptionUiData(
      title = if (isTitleVisible) resourceManager.getString(R.string.b) else "",
      subTitle = resourceManager.getQuantityString(R.plurals.a, maxPhotos)
    )
  }

  /**
   * The action has only a title: its subtitle is an empty CharSequenceString and it has no icon.
   */
  fun buildActions(): CameraActionUiData {
    return CameraActionUiData(
      title = resourceManager.getString(R.string.a).toCharSequenceString(),
      subTitle = CharSequenceString(),
      icon = null
    )
  }
}
