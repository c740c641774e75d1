/*
 * Assembles the authorization feature's Koin module from domain, presentation and navigation
 * declarations. The activity and container id arrive as lambdas and are passed unevaluated to
 * NavigationDependencies.
 */
package ru.belnolor.authorization.di

import androidx.fragment.app.FragmentActivity
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.authorization.di.dependencies.DomainDependencies
import ru.belnolor.authorization.di.dependencies.NavigationDependencies
import ru.belnolor.authorization.di.dependencies.PresentationDependencies

object AuthorizationFeatureModule {

  fun module(
    activity: () -> FragmentActivity,
    containerId: () -> Int,
  ): Module = module() {
    DomainDependencies.declare(this)
    PresentationDependencies.declare(this)
    NavigationDependencies.declare(this, activity, containerId)
  }

}
