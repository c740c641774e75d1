/*
 * Turns camera domain state into UI models: onboarding animation data, zoom level chips, the flash
 * icon state and the photo strip. The class keeps no state, so each method depends only on its
 * arguments and the calls can come in any order. The photo strip mixes real photo items with
 * stubs, and each zoom chip carries its zoom as click payload.
 */
package ru.belnolor.camera.presentation.mapper

import java.util.Locale

import ru.belnolor.camera.R
import ru.belnolor.camera.domain.entity.CameraAnimationType
import ru.belnolor.camera.presentation.BaseCameraViewPayload
import ru.belnolor.camera.presentation.data.CameraAllowState
import ru.belnolor.camera.presentation.data.CameraFlashState
import ru.belnolor.camera.presentation.data.CameraOnboardingAnimationUiData
import ru.belnolor.camera.presentation.data.CameraPhotoUiData
import ru.belnolor.camera.presentation.data.CameraStubUiData
import ru.belnolor.camera.presentation.data.zoom.CameraZoomLevelStyle
import ru.belnolor.camera.presentation.data.zoom.CameraZoomLevelUiData
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXZoom
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class BaseCameraUiDataMapper {
    fun createOnboardingAnimationUiData(
        actualAnimation: CameraAnimationType,
        isCameraPermissionEnabled: Boolean
    ): CameraOnboardingAnimationUiData? {
        // Returns null when camera permission is off or the animation type is Empty.
        return if (isCameraPermissionEnabled && actualAnimation !is CameraAnimationType.Empty) {
            // maxCycles is cycles minus one, so a type with 3 cycles gives 2, and the Common type
            // takes raw resource b while every other non-empty type takes a.
            CameraOnboardingAnimationUiData(
                title = actualAnimation.animationTitle.toComponentText(),
                maxCycles = actualAnimation.cycles - 1,
                rawAnimationId = if (actualAnimation is CameraAnimationType.Common) {
                    R.raw.b
                } else {
                    R.raw.a
                },
                isCarAnimation = actualAnimation is CameraAnimationType.Car
            )
        } else {
            null
        }
    }

    fun createZoomLevelUiDataList(
        wideAngleCameraAvailable: Boolean,
        supportedLevelZooms: List<DeliCameraXZoom>,
        currentLevelZoom: DeliCameraXZoom
    ): List<CameraZoomLevelUiData> {
        // Builds no chips without a wide-angle camera; otherwise Maximum is dropped and a zoom is
        // marked selected when it equals currentLevelZoom.
        return if (wideAngleCameraAvailable) {
            supportedLevelZooms
                .filterNot { it is DeliCameraXZoom.Maximum }
                .map { createZoomLevelUiData(it, currentLevelZoom == it) }
        } else {
            emptyList()
        }
    }

    /**
     * Shows the flash icon only with Allowed access and an available flash, so Limited or Denied
     * access gives Gone; Torch mode maps to On and any other flash mode to Off.
     */
    fun getFlashState(
        cameraAllowState: CameraAllowState,
        viewPayload: BaseCameraViewPayload
    ) = if (cameraAllowState is CameraAllowState.Allowed && viewPayload.flashAvailable) {
        if (viewPayload.cameraFlash is DeliCameraXFlash.Torch) {
            CameraFlashState.On
        } else {
            CameraFlashState.Off
        }
    } else {
        CameraFlashState.Gone
    }

    fun createPhotoList(
        photos: List<Photo>,
        requiredPhotos: Int,
        allowState: CameraAllowState
    ): List<UiData> = if (allowState is CameraAllowState.Denied) {
        // Denied access yields no strip at all, even when photos exist.
        emptyList()
    } else {
        // The strip length is the larger of requiredPhotos and photos.size: 4 required with 2
        // photos gives 2 photo items then 2 stubs, while 5 photos with 4 required gives 5 photo
        // items.
        val size = requiredPhotos.coerceAtLeast(photos.size)
        buildMutableList {
            fillPhotoList(size, photos)
        }
    }

    // Slots without a taken photo are filled with stubs
    private fun MutableList<UiData>.fillPhotoList(count: Int, photos: List<Photo>) = repeat(count) {
        addItem { getPhotoUiData(photos, it) }
    }

    private fun getPhotoUiData(photos: List<Photo>, index: Int): UiData {
        // The item id is the slot index as a string, so ids stay unique within the list.
        return photos.getOrNull(index)?.let { CameraPhotoUiData(index.toString(), it) }
            ?: CameraStubUiData
    }

    /**
     * The item id and click id both come from zoom.toString(), and the zoom itself is the click
     * payload, so the clicked zoom can be read back from it.
     */
    private fun createZoomLevelUiData(zoom: DeliCameraXZoom, isSelected: Boolean) =
        CameraZoomLevelUiData(
            id = zoom.toString(),
            title = if (zoom is DeliCameraXZoom.WideAngle) {
                // Wide-angle ratios keep one decimal in the device locale, so 0.5 becomes "0.5x",
                // or "0,5x" in a locale that uses a decimal comma. Other ratios are truncated to a
                // whole number, so 2.5 becomes "2x".
                String.format(Locale.getDefault(), "%.1f", zoom.ratio)
            } else {
                (zoom.ratio.toInt()).toString()
            }
                .plus("x")
                .toComponentText(),
            style = if (isSelected) {
                CameraZoomLevelStyle.Selected
            } else {
                CameraZoomLevelStyle.Default
            },
            clickData = ClickData(
                id = zoom.toString(),
                payload = zoom
            )
        )
}
