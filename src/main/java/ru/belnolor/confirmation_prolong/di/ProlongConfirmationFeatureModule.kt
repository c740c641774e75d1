/*
 * Koin module for the prolong confirmation feature. DomainDependencies registers its definitions
 * first, then PresentationDependencies registers its own.
 */
package ru.belnolor.confirmation_prolong.di

import org.koin.dsl.module

import ru.belnolor.confirmation_prolong.di.dependencies.DomainDependencies
import ru.belnolor.confirmation_prolong.di.dependencies.PresentationDependencies

object ProlongConfirmationFeatureModule {

    fun createModule() = module {
        DomainDependencies
            .register(this)

        PresentationDependencies
            .register(this)
    }
}
