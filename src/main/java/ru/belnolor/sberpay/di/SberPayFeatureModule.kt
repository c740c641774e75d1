/*
 * Builds the Koin module for the SberPay presentation layer by letting PresentationDependencies
 * register the SberPay view model.
 */
package ru.belnolor.sberpay.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.sberpay.di.dependencies.PresentationDependencies

object SberPayFeatureModule {

  fun createModule() =
    module {
      registerPresentationDependencies()
    }

  private fun Module.registerPresentationDependencies() {
    with(PresentationDependencies) { registerSberPayViewModel() }
  }
}
