/*
 * Builds a Koin module with two singletons, a TorchController and a TorchManager that wraps it.
 * Both are created on first request, not when the module loads. Both resolve AppStateManager and
 * DispatchersProvider from the same Koin container. The CameraManager and
 * CameraAvailabilityManager definitions must be resolvable when these singletons are first built.
 */
package ru.belnolor.torch.di

import android.hardware.camera2.CameraManager
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.camera.domain.manager.CameraAvailabilityManager
import ru.belnolor.belnolor_core.domain.interactor.AppStateManager
import ru.belnolor.torch.domain.manager.TorchController
import ru.belnolor.torch.domain.manager.TorchManagerImpl
import ru.belnolor.torch_api.domain.manager.TorchManager
import ru.belnolor.util.domain.DispatchersProvider

object TorchFeatureApiModule {

    fun createModule(): Module = module(createdAtStart = false) {
        registerTorchDefinitions()
    }

    private fun Module.registerTorchDefinitions() {
        single<TorchController> {
            TorchController(
                appStateManager = get<AppStateManager>(),
                cameraManager = get<CameraManager>(),
                dispatchersProvider = get<DispatchersProvider>(),
            )
        }
        // The first TorchManager request also builds the TorchController singleton, and any later
        // request for TorchController gets that same instance.
        single<TorchManager> {
            TorchManagerImpl(
                appStateManager = get<AppStateManager>(),
                cameraAvailabilityManager = get<CameraAvailabilityManager>(),
                torchController = get<TorchController>(),
                dispatchersProvider = get<DispatchersProvider>(),
            )
        }
    }
}
