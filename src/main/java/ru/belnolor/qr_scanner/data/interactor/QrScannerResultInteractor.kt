/*
 * Acts as an in-memory bus: publishers push QR scan results into one shared flow, and observers
 * collect a read-only view of it. With no replay, a result published while nobody collects is
 * lost.
 */
package ru.belnolor.qr_scanner.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.belnolor.qr_scanner.domain.entity.QrScannerResult
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultObserver
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultPublisher

internal class QrScannerResultInteractor : QrScannerResultObserver, QrScannerResultPublisher {

  private val sharedFlowLazy = lazy {
    createSharedFlow()
  }

  private fun getSharedFlow() = sharedFlowLazy.value

  /**
   * The unbounded extra buffer means tryEmit never has to drop a value or suspend.
   */
  private fun createSharedFlow() = MutableSharedFlow<QrScannerResult>(
    replay = 0,
    extraBufferCapacity = Int.MAX_VALUE
  )

  override fun publish(result: QrScannerResult?) {
    // Null results are ignored.
    result?.let(getSharedFlow()::tryEmit)
  }

  override fun results(): Flow<QrScannerResult> {
    return getSharedFlow().asSharedFlow()
  }

}
