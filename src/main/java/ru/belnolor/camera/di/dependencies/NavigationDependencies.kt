/*
 * Registers the camera router as a Koin single built from the host activity and the gallery
 * starter, then registers a coordinator qualified by the camera path type.
 */
package ru.belnolor.camera.di.dependencies

import android.app.Activity
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.camera.navigation.CameraPath
import ru.belnolor.camera.navigation.CameraRouter
import ru.belnolor.camera.navigation.CameraRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.gallery.navigation.GalleryStarter

internal object NavigationDependencies {

    fun declareCameraRouter(module: Module, activity: () -> Activity) =
        with(module) {
            single<CameraRouter> {
                // The activity lambda runs only when the single is first resolved, not when the
                // module is declared.
                val hostActivity = activity()
                CameraRouterImpl(hostActivity, get<GalleryStarter>())
            }

            CoordinatorDependencies.registerCoordinator(module, TypeQualifier(CameraPath::class))
        }
}
