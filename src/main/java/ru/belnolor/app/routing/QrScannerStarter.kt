package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.vaccine_cert.navigation.starter.QrScannerFromVaccineCertStarter

/**
 * Opens the QR scanner; the vaccine certificate screen reaches it through its own interface.
 */
interface QrScannerStarter : QrScannerFromVaccineCertStarter {

    fun startQrScanner(context: Context, params: QrScannerStartParams)

    override fun start(context: Context, params: QrScannerStartParams) = startQrScanner(context, params)
}
