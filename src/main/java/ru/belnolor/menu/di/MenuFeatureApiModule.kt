/*
 * Builds the Koin module for the menu feature; each createModule call returns a new Module filled
 * by DomainDependencies.
 */
package ru.belnolor.menu.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.menu.di.dependencies.DomainDependencies

object MenuFeatureApiModule {

  fun createModule(): Module {
    return module {
      configure()
    }
  }

  private fun Module.configure() {
    DomainDependencies.defineDependencies(this)
  }
}
