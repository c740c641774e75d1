/*
 * Registers the scanner view model in a Koin module. It is built from the start params supplied
 * when it is requested and from three dependencies looked up in the container.
 */
package ru.belnolor.qr_scanner.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultPublisher
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.qr_scanner.presentation.QrScannerViewModel
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.CoroutineRunner

object PresentationDependencies {

    /**
     * The lambda destructures its first parameter as QrScannerStartParams, so callers requesting
     * this view model must pass those params.
     */
    fun Module.declareViewModel() = viewModel { (params: QrScannerStartParams) ->
        QrScannerViewModel(
            params = params,
            permissionsChecker = get<PermissionsChecker>(),
            resultPublisher = get<QrScannerResultPublisher>(),
            coroutineRunner = get<CoroutineRunner>()
        )
    }
}
