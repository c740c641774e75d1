/*
 * Exposes a stream of scanner results in which null is a permitted value.
 */
package ru.belnolor.qr_scanner.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.qr_scanner.domain.entity.QrScannerResult

interface QrScannerResultObserver {

    fun results(): Flow<QrScannerResult?>
}
