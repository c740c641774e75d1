/*
 * Registers one shared action interactor, bound as both publisher and observer, so actions
 * published by the details sheet reach its observers.
 */
package ru.belnolor.details.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.details.data.interactor.DetailsActionInteractor
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.details.domain.interactor.DetailsActionPublisher

object DetailsFeatureApiModule {

    fun createModule() = module { registerInteractor() }

    private fun Module.registerInteractor() {
        single {
            // No replay, so late subscribers miss earlier actions; the unbounded buffer keeps
            // emitters from suspending.
            DetailsActionInteractor(MutableSharedFlow(0, Int.MAX_VALUE))
        } binds arrayOf(DetailsActionPublisher::class, DetailsActionObserver::class)
    }
}
