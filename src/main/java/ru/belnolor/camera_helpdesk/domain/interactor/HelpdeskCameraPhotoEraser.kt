/*
 * Contract for deleting helpdesk camera photos, either all or one file.
 */
package ru.belnolor.camera_helpdesk.domain.interactor

import java.io.File

interface HelpdeskCameraPhotoEraser {

    fun eraseAll()

    fun erasePhoto(photo: File)

}
