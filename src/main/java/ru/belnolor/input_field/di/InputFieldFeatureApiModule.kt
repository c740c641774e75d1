/*
 * Builds the Koin module that exposes the result interactor to other features.
 */
package ru.belnolor.input_field.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.input_field.data.interactor.InputFieldResultInteractor
import ru.belnolor.input_field.domain.interactor.InputFieldResultObserver
import ru.belnolor.input_field.domain.interactor.InputFieldResultPublisher

object InputFieldFeatureApiModule {

    fun createModule() = module {
        registerInteractor()
    }

    private fun Module.registerInteractor() {
        // One single instance is bound under both interfaces, so publishers and observers resolve
        // the same object and share its flow.
        single { InputFieldResultInteractor() } binds arrayOf(
            InputFieldResultObserver::class,
            InputFieldResultPublisher::class,
        )
    }

}
