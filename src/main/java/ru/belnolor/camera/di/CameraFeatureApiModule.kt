/*
 * Builds the Koin module that wires the camera feature's data side: photo saver, mapper, cache
 * repository, result interactor and availability manager. Most bindings are factories, so each
 * injection creates a new instance. The result interactor is the exception. Context,
 * ResourceManager, Gson, CameraManager, AppStateManager, DispatchersProvider and the qualified
 * preferences are resolved with get, so other loaded modules must declare them.
 */
package ru.belnolor.camera.di

import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.CameraManager
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.camera.data.interactor.CameraPhotoSaverImpl
import ru.belnolor.camera.data.interactor.CameraResultInteractor
import ru.belnolor.camera.data.mapper.CameraPhotoMapperImpl
import ru.belnolor.camera.data.repo.CameraCacheRepoImpl
import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.camera.domain.interactor.CameraResultObserver
import ru.belnolor.camera.domain.interactor.CameraResultPublisher
import ru.belnolor.camera.domain.manager.CameraAvailabilityManager
import ru.belnolor.camera.domain.manager.CameraAvailabilityManagerImpl
import ru.belnolor.camera.domain.mapper.CameraPhotoMapper
import ru.belnolor.camera.domain.repo.CameraCacheRepo
import ru.belnolor.belnolor_core.domain.PrefsQualifiers
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

object CameraFeatureApiModule {

	fun getModule(): Module {
		return module {
			declareCameraDefinitions(this)
		}
	}

	private fun declareCameraDefinitions(module: Module) {
		module.factory<CameraPhotoSaver> {
			CameraPhotoSaverImpl(get<Context>(), get<ResourceManager>())
		}
		module.factory<CameraPhotoMapper> {
			CameraPhotoMapperImpl()
		}
		module.factory<CameraCacheRepo> {
			// The qualifier selects the camera-cache SharedPreferences binding, which is the store
			// that clearCache empties in full.
			CameraCacheRepoImpl(get<SharedPreferences>(PrefsQualifiers.cameraCache()), get<Gson>(), get<CameraPhotoMapper>())
		}
		// one shared instance serves as both publisher and observer
		module.single<CameraResultInteractor> {
			CameraResultInteractor()
		}
		// Although this is declared as a factory, it returns the existing single interactor rather
		// than a new object, and so does the observer binding below.
		module.factory<CameraResultPublisher> {
			get<CameraResultInteractor>()
		}
		module.factory<CameraResultObserver> {
			get<CameraResultInteractor>()
		}
		module.factory<CameraAvailabilityManager> {
			CameraAvailabilityManagerImpl(
				get<AppStateManager>(),
				get<CameraManager>(),
				get<DispatchersProvider>()
			)
		}
	}

}
