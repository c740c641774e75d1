/*
 * Turns a vaccine-certificate navigation path into a screen launch: accept picks a starter by the
 * path's subtype and passes it the stored context and the path's params.
 */
package ru.belnolor.vaccine_cert.navigation

import android.content.Context
import ru.belnolor.vaccine_cert.navigation.starter.InputFieldFromVaccineCertStarter
import ru.belnolor.vaccine_cert.navigation.starter.QrScannerFromVaccineCertStarter
import ru.belnolor.web_viewer.ui.DeliWebViewActivity

class VaccineCertRouterImpl(
    private val context: Context,
    private val qrScannerStarter: QrScannerFromVaccineCertStarter,
    private val inputFieldStarter: InputFieldFromVaccineCertStarter,
) : VaccineCertRouter {

    override fun accept(path: VaccineCertPath) {
        // Field input and QR scan go through the injected starters, while URL paths open the web
        // view activity directly.
        when (path) {
            is VaccineCertPath.FieldInput -> inputFieldStarter.start(context, path.params)

            is VaccineCertPath.QrScan -> qrScannerStarter.start(context, path.params)

            is VaccineCertPath.Url -> DeliWebViewActivity.start(context, path.params)
        }
    }
}
