/*
 * Throttles frames to at most one decode per SCAN_THROTTLE_TIME and passes non-blank decoded text
 * to the result callback, which ignores results until one is set.
 */
package ru.belnolor.deli_scanner_qr.presentation

import ru.belnolor.deli_scanner_qr.domain.DeliCameraXFrame

internal class DeliQrScanPresenter {

    private var lastScanTime: Long = 0

    private val decoderLazy = lazy { createDecoder() }
    private val decoder by decoderLazy

    private var resultCallback: (String) -> Unit = ::ignore

    fun setResultCallback(resolve: (String) -> Unit) {
        resultCallback = resolve
    }

    fun processFrame(frame: DeliCameraXFrame) {
        val currentTime = System.currentTimeMillis()
        // lastScanTime starts at 0, so the first frame passes; after a scan at 1000 ms, frames up
        // to 1300 are skipped. The time is recorded before decoding, so failed decodes also count.
        if (lastScanTime + SCAN_THROTTLE_TIME < currentTime) {
            lastScanTime = currentTime
            decoder.decode(frame)
                ?.takeIf { it.isNotBlank() }
                ?.let(resultCallback)
        }
    }

    private fun createDecoder(): DeliQrScanDecoder {
        return DeliQrScanDecoder()
    }

    private companion object {

        private const val SCAN_THROTTLE_TIME = 300

        private fun ignore(result: String) {}
    }
}
