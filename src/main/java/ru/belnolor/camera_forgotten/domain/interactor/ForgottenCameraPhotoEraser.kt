/*
 * Contract for removing camera photos, either all together or one file at a time.
 */
package ru.belnolor.camera_forgotten.domain.interactor

import java.io.File

interface ForgottenCameraPhotoEraser {

  fun eraseAll()

  fun erase(file: File)
}
