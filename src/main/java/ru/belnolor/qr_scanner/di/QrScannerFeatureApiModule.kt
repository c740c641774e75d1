/*
 * Registers one shared QrScannerResultInteractor and exposes it under both its observer and
 * publisher interfaces, so results published on one side reach collectors on the other.
 */
package ru.belnolor.qr_scanner.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.qr_scanner.data.interactor.QrScannerResultInteractor
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultObserver
import ru.belnolor.qr_scanner.domain.interactor.QrScannerResultPublisher

object QrScannerFeatureApiModule {

  fun createModule(): Module {
    return module(createdAtStart = false) {
      declareDefinitions()
    }
  }

  private fun Module.declareDefinitions() {
    single { QrScannerResultInteractor() }
    // Factories are used here, but each lookup resolves the single instance, so both interfaces
    // share one flow.
    factory<QrScannerResultObserver> { get<QrScannerResultInteractor>() }
    factory<QrScannerResultPublisher> { get<QrScannerResultInteractor>() }
  }

}
