/*
 * Commands the camera presentation layer sends to the view: take a photo with watermark lines,
 * switch flash or zoom, start the camera with flash, lens and params, show a dialog with a click
 * callback, or request a permission.
 */
package ru.belnolor.camera.presentation

import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens
import ru.belnolor.deli_camera_x.domain.DeliCameraXParams
import ru.belnolor.deli_camera_x.domain.DeliCameraXZoom
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class BaseCameraViewCommand {

    data class MakePhoto(val watermarkLines: List<String>) : BaseCameraViewCommand()

    data class ToggleFlash(val flash: DeliCameraXFlash) : BaseCameraViewCommand()

    data class StartCamera(
        val flash: DeliCameraXFlash,
        val lens: DeliCameraXLens,
        val params: DeliCameraXParams
    ) : BaseCameraViewCommand()

    data class ToggleZoom(val levelZoom: DeliCameraXZoom) : BaseCameraViewCommand()

    /**
     * Data-class equality compares the lambda by reference, so dialogs with equal rows but
     * different callbacks are not equal.
     */
    data class ShowDialog(
        val uiData: List<UiData>,
        val clickAction: (ClickData) -> Unit
    ) : BaseCameraViewCommand()

    data class RequestPermission(val permission: String) : BaseCameraViewCommand()
}
