/*
 * Accepts a scanner result to hand on; null is an allowed argument.
 */
package ru.belnolor.qr_scanner.domain.interactor

import ru.belnolor.qr_scanner.domain.entity.QrScannerResult

interface QrScannerResultPublisher {

    fun publish(result: QrScannerResult?)
}
