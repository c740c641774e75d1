/*
 * Builds the feature's Koin module, which holds only what
 * PresentationDependencies.declareViewModel declares, and creates nothing eagerly.
 */
package ru.belnolor.qr_scanner.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.qr_scanner.di.dependencies.PresentationDependencies

object QrScannerFeatureModule {

  fun createModule(): Module {
    return module(createdAtStart = false) {
      declareDependencies()
    }
  }

  private fun Module.declareDependencies() {
    with(PresentationDependencies) {
      declareViewModel()
    }
  }

}
