/*
 * Exposes the camera result as a StateFlow holding its latest value.
 */
package ru.belnolor.camera.domain.interactor

import kotlinx.coroutines.flow.StateFlow
import ru.belnolor.camera.domain.entity.CameraResult

interface CameraResultObserver {
    fun getResultFlow(): StateFlow<CameraResult>
}
