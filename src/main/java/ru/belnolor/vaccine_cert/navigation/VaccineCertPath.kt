package ru.belnolor.vaccine_cert.navigation

import ru.belnolor.input_field.navigation.InputFieldStartParams
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

/** Where the certificate screen leads: typing a value, scanning a QR code, a switch's terms. */
sealed class VaccineCertPath {
    data class FieldInput(val params: InputFieldStartParams) : VaccineCertPath()
    data class QrScan(val params: QrScannerStartParams) : VaccineCertPath()
    data class Url(val params: DeliWebViewStartParams) : VaccineCertPath()
}
