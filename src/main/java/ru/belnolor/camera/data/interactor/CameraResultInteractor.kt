/*
 * One StateFlow serves as both publisher and observer. It starts as Cancel, so observers see
 * Cancel until a result is published, and publishing a value equal to the current one emits
 * nothing new.
 */
package ru.belnolor.camera.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.belnolor.camera.domain.entity.CameraResult
import ru.belnolor.camera.domain.interactor.CameraResultObserver
import ru.belnolor.camera.domain.interactor.CameraResultPublisher

class CameraResultInteractor : CameraResultPublisher,
                               CameraResultObserver {

    private val result = MutableStateFlow<CameraResult>(CameraResult.Cancel)

    override fun publishResult(result: CameraResult) {
        this.result.value = result
    }

    override fun getResultFlow(): StateFlow<CameraResult> = result.asStateFlow()
}
