/*
 * Provides the navigation shared by the flow's screens: a coordinator registered under one
 * qualifier and a single router.
 */
package ru.belnolor.forgotten.di

import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.ForgottenRouter
import ru.belnolor.forgotten.navigation.ForgottenRouterImpl

/** The flow's navigation, shared by its screens while the root is attached. */
object ForgottenRootFeatureModule {

    /**
     * The key under which each screen module of the flow looks up the same coordinator.
     */
    val qualifier = TypeQualifier(ForgottenPath::class)

    /**
     * The host lambda is called only when the router is first created, not when the module is
     * built.
     */
    fun buildModule(host: () -> FragmentHost) = module {
        CoordinatorDependencies.registerCoordinator(this, qualifier)
        single<ForgottenRouter> { ForgottenRouterImpl(host = host(), pickerStarter = get(), cameraStarter = get()) }
    }
}
