/*
 * Converts vaccine-certificate actions into navigation paths by copying the needed action fields
 * into the start params of the input-field, QR-scanner and web-view screens. The view model calls
 * these methods before handing the path to its coordinator.
 */
package ru.belnolor.vaccine_cert.navigation.mapper

import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.input_field.navigation.InputFieldStartParams
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.vaccine_cert.domain.entity.VaccineCertAction
import ru.belnolor.vaccine_cert.navigation.VaccineCertPath
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

class NavigationMapper {

    fun toFieldInputPath(action: VaccineCertAction.Input): VaccineCertPath.FieldInput {
        return VaccineCertPath.FieldInput(
            params = InputFieldStartParams(
                id = action.id,
                title = action.title,
                description = action.description,
                hint = action.hint,
            )
        )
    }

    /**
     * Only id and title reach the scanner params.
     */
    fun toQrScanPath(action: VaccineCertAction.Scan): VaccineCertPath.QrScan {
        return VaccineCertPath.QrScan(
            params = QrScannerStartParams(
                id = action.id,
                title = action.title,
            )
        )
    }

    /**
     * The switch's id is not carried over; the web view gets only the title and the action's url,
     * wrapped as URL content.
     */
    fun toUrlPath(action: VaccineCertAction.Switch): VaccineCertPath.Url {
        return VaccineCertPath.Url(
            params = DeliWebViewStartParams(
                title = action.title,
                content = DeliWebViewContent.Url(action.url),
            )
        )
    }
}
