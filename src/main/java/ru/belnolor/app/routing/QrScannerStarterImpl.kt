/*
 * Starts the QR scanner screen: the caller's params go unchanged into the intent from
 * QrScannerActivity.createIntent, and the context launches it.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.qr_scanner.ui.QrScannerActivity

class QrScannerStarterImpl : QrScannerStarter {

    override fun startQrScanner(context: Context, params: QrScannerStartParams) {
        context.startActivity(QrScannerActivity.createIntent(context, params))
    }

}
