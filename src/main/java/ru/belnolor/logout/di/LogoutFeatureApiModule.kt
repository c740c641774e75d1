/*
 * Builds a Koin module that creates a new AppDataEraser and a new LogoutInteractorImpl on each
 * request, the second one resolvable as LogoutInteractor.
 */
package ru.belnolor.logout.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.belnolor.logout.data.interactor.AppDataEraser
import ru.belnolor.logout.data.interactor.LogoutInteractorImpl
import ru.belnolor.logout.domain.interactor.LogoutInteractor

object LogoutFeatureApiModule {
    fun createModule() = module {
        factoryOf(::AppDataEraser)
        factoryOf(::LogoutInteractorImpl) bind LogoutInteractor::class
    }
}
