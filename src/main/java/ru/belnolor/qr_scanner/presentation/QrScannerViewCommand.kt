/*
 * Lists the one-off instructions the view model sends to the screen: leave, show the
 * denied-permission dialog, ask for a permission, start the camera with given settings, or switch
 * the flash.
 */
package ru.belnolor.qr_scanner.presentation

import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens
import ru.belnolor.deli_camera_x.domain.DeliCameraXParams

sealed class QrScannerViewCommand {

    object Exit : QrScannerViewCommand()

    object ShowCameraPermissionDeniedDialog : QrScannerViewCommand()

    data class RequestPermission(
        val permission: String,
    ) : QrScannerViewCommand()

    data class StartCamera(
        val flash: DeliCameraXFlash,
        val lens: DeliCameraXLens,
        val params: DeliCameraXParams,
    ) : QrScannerViewCommand()

    data class ToggleFlash(
        val flash: DeliCameraXFlash,
    ) : QrScannerViewCommand()
}
