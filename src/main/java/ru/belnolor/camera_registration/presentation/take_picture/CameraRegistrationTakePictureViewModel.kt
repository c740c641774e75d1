/*
 * Drives the camera registration photo screen. A private payload holds the camera settings and a
 * busy flag. LiveData state carries the torch icon, hint text, mask icon and segment titles, and
 * one-shot commands ask the view to act. On init it asks for the camera permission, and the view
 * reports the answer back. A granted permission, or one already held on resume, sends StartCamera
 * with the payload's flash and lens. A shot sets photoInProgress, may brighten the screen first
 * and sends MakePhoto. onPhotoReady then opens review and clears the flag, which onPause also
 * clears.
 */
package ru.belnolor.camera_registration.presentation.take_picture

import android.Manifest
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import ru.belnolor.camera_registration.R
import ru.belnolor.camera_registration.domain.entity.MaskSegment
import ru.belnolor.camera_registration.navigation.RegistrationCameraPath
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationReviewStartParams
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.camera_registration.presentation.common.CameraRegistrationCommonUiDataMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.coroutine.runCoroutine
import timber.log.Timber
import java.io.File

internal class CameraRegistrationTakePictureViewModel(
    private val params: CameraRegistrationStartParams,
    private val coordinator: Coordinator<RegistrationCameraPath>,
    private val permissionsChecker: PermissionsChecker,
    cameraRegistrationCommonUiDataMapper: CameraRegistrationCommonUiDataMapper,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Mutable camera settings. Each write goes through synchronized(payload) and copy, so an
     * update replaces the whole value. Without masks in params, masks is empty and currentMask is
     * null, and the lens follows the start type.
     */
    private val payload = createViewPayload(
        CameraRegistrationTakePictureViewPayload(
            torchMode = DeliCameraXFlash.Off,
            masks = params.masks.orEmpty(),
            currentMask = params.masks.orEmpty().firstOrNull(),
            currentLens = when (params.type) {
                is CameraRegistrationStartParams.Type.Back -> DeliCameraXLens.Back
                is CameraRegistrationStartParams.Type.Front -> DeliCameraXLens.Front
            },
            photoInProgress = false,
        )
    )

    /**
     * Built once from the initial payload. segmentsData exists only when the first two masks both
     * have a titleId: titles A and B give first A and second B, while a single mask gives null. A
     * missing current mask gives icon 0.
     */
    val state = createLiveDataWithDefaults(
        CameraRegistrationTakePictureViewState(
            torchIconRes = getTorchIconRes(),
            text = cameraRegistrationCommonUiDataMapper.map(params.cameraScreen?.hint),
            maskIconRes = payload.value.currentMask?.iconId ?: 0,
            maskSegment = MaskSegment.Left,
            segmentsData = payload.value.masks.getOrNull(0)?.titleId?.let { titleIdFirst ->
                payload.value.masks.getOrNull(1)?.titleId?.let { titleIdSecond ->
                    CameraRegistrationTakePictureViewState.SegmentsData(
                        firstSegmentTitleId = titleIdFirst,
                        secondSegmentTitleId = titleIdSecond,
                    )
                }
            }
        )
    )

    /**
     * One-shot instructions the view carries out, such as permission requests, camera start, torch
     * and shot commands.
     */
    val commands = createSingleLiveEvent<CameraRegistrationTakePictureViewCommand>()

    private fun navigateUp() {
        coordinator.navigate(RegistrationCameraPath.Up)
    }

    /**
     * Reads the torch mode from the payload, so callers update the payload first; only Torch
     * counts as on.
     */
    private fun getTorchIconRes(): Int {
        return if (payload.value.torchMode is DeliCameraXFlash.Torch) {
            R.drawable.ic_torch_on
        } else {
            R.drawable.ic_torch_off
        }
    }

    override fun onInit() {
        super.onInit()
        requestCameraPermission()
    }

    private fun requestCameraPermission() {
        commands.value = CameraRegistrationTakePictureViewCommand.RequestPermission(Manifest.permission.CAMERA)
    }

    fun onBackClick() {
        navigateUp()
    }

    fun onCloseClick() {
        navigateUp()
    }

    /**
     * Off becomes Torch and any other mode becomes Off. The view then gets the new mode, and the
     * icon is rebuilt from the updated payload.
     */
    fun onTorchClick() {
        synchronized(payload) {
            payload.value = payload.value.copy(
                torchMode = if (payload.value.torchMode is DeliCameraXFlash.Off) {
                    DeliCameraXFlash.Torch
                } else {
                    DeliCameraXFlash.Off
                }
            )
        }
        commands.value = CameraRegistrationTakePictureViewCommand.SwitchTorch(payload.value.torchMode)
        state.value = state.value?.copy(torchIconRes = getTorchIconRes())
    }

    /**
     * The switch button shows only when the screen started with the Front type and the view
     * reports that switching is possible.
     */
    fun setSwitchCameraAvailable(isAvailable: Boolean) {
        commands.value = CameraRegistrationTakePictureViewCommand.ShowSwitchCameraButton(
            show = params.type is CameraRegistrationStartParams.Type.Front && isAvailable
        )
    }

    /**
     * Repeated taps are dropped until onPhotoReady or onPause clears the flag.
     */
    fun onMakePhotoClick() {
        if (payload.value.photoInProgress) return

        synchronized(payload) {
            payload.value = payload.value.copy(photoInProgress = true)
        }

        viewModelScope.runCoroutine {
            // The front camera uses the brightened screen as a flash before the shot
            if (params.type is CameraRegistrationStartParams.Type.Front && payload.value.currentLens is DeliCameraXLens.Front) {
                commands.value = CameraRegistrationTakePictureViewCommand.ShowMaxScreenBrightness(true)
                // Gives the brightened screen 350 ms before the shot is requested.
                delay(350)
            }
            commands.value = CameraRegistrationTakePictureViewCommand.MakePhoto
        }
    }

    fun onCancelClick() {
        navigateUp()
    }

    /**
     * Without the camera permission there is nothing to photograph, so the screen closes.
     */
    fun onPermissionCancelled() {
        navigateUp()
    }

    /**
     * The dialog itself opens the app's settings; when the user comes back with the permission
     * granted, onResume starts the camera.
     */
    fun onAppSettingsClicked() = Unit

    fun onPermissionResult(data: PermissionData) {
        // Only the camera permission is handled here; results for other permissions are ignored.
        when (data.permission) {
            Manifest.permission.CAMERA -> {
                if (data.status is PermissionStatus.Allowed) {
                    startCamera()
                } else {
                    commands.value = CameraRegistrationTakePictureViewCommand.ShowCameraPermissionDeniedDialog
                }
            }
        }
    }

    /**
     * Uses the current payload, so a torch or lens change made earlier carries into the restarted
     * camera.
     */
    private fun startCamera() {
        commands.value = CameraRegistrationTakePictureViewCommand.StartCamera(
            flash = payload.value.torchMode,
            lens = payload.value.currentLens,
        )
    }

    /**
     * Restores normal brightness, then opens review with the file path, the profile id and the
     * current mask's analyticId. A missing mask gives an empty id. Errors are only logged, and the
     * finally step clears photoInProgress either way, so the shutter works again.
     */
    fun onPhotoReady(photo: File) {
        viewModelScope.launchWithErrorStrategy(
            body = {
                commands.value = CameraRegistrationTakePictureViewCommand.ShowMaxScreenBrightness(false)
                coordinator.navigate(
                    RegistrationCameraPath.PhotoReview(
                        CameraRegistrationReviewStartParams(
                            photoPath = photo.absolutePath,
                            userProfileId = params.id,
                            screenId = payload.value.currentMask?.analyticId.orEmpty()
                        )
                    )
                )
            },
            onError = { Timber.e(it) },
            onFinally = {
                synchronized(payload) {
                    payload.value = payload.value.copy(photoInProgress = false)
                }
            }
        )
    }

    /**
     * Flips the lens between Front and Back and sets the torch mode in two synchronized steps. The
     * icon is refreshed from the result before the view gets the new lens.
     */
    fun onSwitchCameraClick() {
        synchronized(payload) {
            payload.value = payload.value.copy(
                torchMode = DeliCameraXFlash.Torch,
                currentLens = when (payload.value.currentLens) {
                    is DeliCameraXLens.Front -> DeliCameraXLens.Back
                    is DeliCameraXLens.Back -> DeliCameraXLens.Front
                })
        }
        synchronized(payload) {
            payload.value = payload.value.copy(
                torchMode = if (payload.value.torchMode is DeliCameraXFlash.Off) {
                    DeliCameraXFlash.Torch
                } else {
                    DeliCameraXFlash.Off
                }
            )
        }
        state.value = state.value?.copy(torchIconRes = getTorchIconRes())
        commands.value = CameraRegistrationTakePictureViewCommand.SwitchCamera(payload.value.currentLens)
    }

    /**
     * A shot cut short by leaving the screen would otherwise keep the shutter blocked on return.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        synchronized(payload) {
            payload.value = payload.value.copy(photoInProgress = false)
        }
    }

    /**
     * Restarts the camera on every resume while the permission is held. Without the permission
     * nothing happens here, and the request from onInit covers that case.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (permissionsChecker.hasAllPermissions(Manifest.permission.CAMERA)) {
            startCamera()
        }
    }

    private companion object
}
