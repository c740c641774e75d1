/*
 * Assembles the quiz feature's Koin module from domain, presentation and navigation declarations.
 * The host activity and container id providers are forwarded unchanged to the navigation
 * declarations as lambdas rather than values.
 */
package ru.belnolor.quiz.di

import androidx.fragment.app.FragmentActivity

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.belnolor.quiz.di.dependencies.DomainDependencies
import ru.belnolor.quiz.di.dependencies.NavigationDependencies
import ru.belnolor.quiz.di.dependencies.PresentationDependencies

object QuizFeatureModule {

    /**
     * The also call returns the same Module, so this function only adds definitions to its
     * receiver.
     */
    private fun Module.declareDependencies(
        hostActivityProvider: () -> FragmentActivity,
        containerIdProvider: () -> Int
    ) = also {
        with(DomainDependencies) { declareDomainDependencies() }
        with(PresentationDependencies) { declarePresentationDependencies() }
        with(NavigationDependencies) { declareNavigationDependencies(hostActivityProvider, containerIdProvider) }
    }

    fun createModule(
        hostActivityProvider: () -> FragmentActivity,
        containerIdProvider: () -> Int
    ): Module = module { declareDependencies(hostActivityProvider, containerIdProvider) }

}
