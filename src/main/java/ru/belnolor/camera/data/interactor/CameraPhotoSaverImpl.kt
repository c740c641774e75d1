/*
 * Saves a photo file to the gallery through saveToGallery, using the gallery_folder_name string
 * resource as the folder name.
 */
package ru.belnolor.camera.data.interactor

import android.content.Context
import java.io.File
import ru.belnolor.camera.R
import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.util.android.utils.saveToGallery
import ru.belnolor.util.domain.ResourceManager

class CameraPhotoSaverImpl(
    private val context: Context,
    private val resourceManager: ResourceManager
) : CameraPhotoSaver {

    override fun save(photo: File) {
        saveToGallery(context, resourceManager.getString(R.string.gallery_folder_name), photo)
    }
}
