/*
 * Builds the Koin module that binds one shared PickerInteractorImpl as the PickerInteractor
 * singleton.
 */
package ru.belnolor.picker.di

import org.koin.dsl.module
import ru.belnolor.picker.data.interactor.PickerInteractorImpl
import ru.belnolor.picker.domain.interactor.PickerInteractor

object PickerFeatureApiModule {
    fun createModule() = module {
        single<PickerInteractor> { PickerInteractorImpl() }
    }
}
