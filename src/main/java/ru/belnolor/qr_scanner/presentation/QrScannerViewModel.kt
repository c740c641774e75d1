/*
 * Drives the scanner screen. It asks for the camera permission as soon as it initialises and
 * starts the camera once the permission is granted. A private payload tracks the flash mode and
 * whether a scan was already handled, and the first scanned code is published before the screen
 * closes. The screen observes screenState for the title and flash icon and commands for one-off
 * actions, and it reports permission results, scans and taps through the public methods.
 */
package ru.belnolor.qr_scanner.presentation

import android.Manifest.permission.CAMERA
import androidx.annotation.DrawableRes
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens
import ru.belnolor.deli_camera_x.domain.DeliCameraXParams
import ru.belnolor.qr_scanner.R
import ru.belnolor.qr_scanner.domain.entity.QrScannerResult
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultPublisher
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.CoroutineRunner

class QrScannerViewModel(
    private val params: QrScannerStartParams,
    private val resultPublisher: QrScannerResultPublisher,
    private val permissionsChecker: PermissionsChecker,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Flash starts Off and no result is handled yet. This must be declared before screenState,
     * whose initial value reads it through getFlashIconRes.
     */
    private val payload = createViewPayload(QrScannerViewPayload(DeliCameraXFlash.Off, false))

    val screenState =
        createLiveDataWithDefaults(QrScannerViewState(params.title, getFlashIconRes()))

    val commands = createSingleLiveEvent<QrScannerViewCommand>()

    override fun onInit() {
        super.onInit()
        requestCameraPermission()
    }

    private fun closeScreen() {
        commands.value = QrScannerViewCommand.Exit
    }

    @DrawableRes
    private fun getFlashIconRes(): Int {
        // Only Torch gives the on icon; Off or any other value gives the off icon, so the initial
        // state shows ic_flash_off.
        return if (payload.value.flash is DeliCameraXFlash.Torch) {
            R.drawable.ic_flash_on
        } else {
            R.drawable.ic_flash_off
        }
    }

    private fun requestCameraPermission() {
        commands.value = QrScannerViewCommand.RequestPermission(CAMERA)
    }

    private fun startCamera() {
        // The camera always starts with the flash Off and the back lens, whatever the payload
        // currently holds.
        val flash: DeliCameraXFlash = DeliCameraXFlash.Off
        val lens: DeliCameraXLens = DeliCameraXLens.Back
        val cameraParams = DeliCameraXParams(
            1080,
            1440,
            80,
            false,
            DeliCameraXParams.Format.JPG
        )
        commands.value = QrScannerViewCommand.StartCamera(flash, lens, cameraParams)
    }

    private fun refreshFlashIcon() = with(screenState) {
        // Only the icon is rebuilt from the current payload; a null screenState stays null.
        value = value?.copy(
            flashIconRes = getFlashIconRes()
        )
    }

    fun startCameraIfPermitted() {
        // Starts the camera only if the permission is already held and otherwise does nothing,
        // unlike onPermissionResult, which shows a dialog on denial.
        if (permissionsChecker.hasAllPermissions(CAMERA))
            startCamera()
    }

    fun onPermissionResult(data: PermissionData) {
        // Results for permissions other than CAMERA are ignored.
        if (data.permission == CAMERA) {
            val permissionAllowed = data.status is PermissionStatus.Allowed
            if (permissionAllowed) {
                startCamera()
            } else {
                commands.value = QrScannerViewCommand.ShowCameraPermissionDeniedDialog
            }
        }
    }

    fun onBackPressed() {
        closeScreen()
    }

    fun onFlashToggle() {
        synchronized(payload) {
            payload.value = payload.value.copy(
                flash = if (payload.value.flash is DeliCameraXFlash.Off) {
                    DeliCameraXFlash.Torch
                } else {
                    DeliCameraXFlash.Off
                }
            )
        }
        commands.value = QrScannerViewCommand.ToggleFlash(payload.value.flash)
        refreshFlashIcon()
    }

    fun onBackClick() {
        closeScreen()
    }

    fun onCloseClick() {
        closeScreen()
    }

    fun onCodeScanned(result: String) {
        // Once a scan is handled, later calls that see the flag return without publishing or
        // closing again.
        if (payload.value.isResultHandled) return

        synchronized(payload) {
            payload.value = payload.value.copy(
                isResultHandled = true
            )
        }

        // The raw scanned text is paired with params.id from the start params.
        resultPublisher.publish(QrScannerResult(params.id, result))

        closeScreen()
    }
}
