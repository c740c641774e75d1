/*
 * Carries out camera navigation through the hosting Activity and the gallery starter. Exit
 * finishes the Activity, AppSettings opens the app's system settings, and GalleryPreviews passes
 * its params to the gallery starter.
 */
package ru.belnolor.camera.navigation

import android.app.Activity
import ru.belnolor.gallery.navigation.GalleryStarter
import ru.belnolor.util.android.extensions.openAppSettings

class CameraRouterImpl(
    private val activity: Activity,
    private val galleryStarter: GalleryStarter
) : CameraRouter {

    override fun accept(path: CameraPath) {
        when (path) {
            CameraPath.Exit -> activity.finish()
            CameraPath.AppSettings -> activity.openAppSettings()
            is CameraPath.GalleryPreviews -> galleryStarter.start(path.params)
        }
    }
}
