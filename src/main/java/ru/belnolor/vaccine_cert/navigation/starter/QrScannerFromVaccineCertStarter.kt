package ru.belnolor.vaccine_cert.navigation.starter

import android.content.Context
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams

/** Opens the QR scanner for a certificate line. */
interface QrScannerFromVaccineCertStarter {
    fun start(context: Context, params: QrScannerStartParams)
}
