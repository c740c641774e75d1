/*
 * Registers the prolong constructor view model with Koin as a factory, so every resolution builds
 * a new instance; the start params come from the first parameter passed at injection and all other
 * dependencies come from the container.
 */
package ru.belnolor.constructor_prolong.di

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.belnolor.constructor_prolong.data.interactor.ProlongConstructorInteractor
import ru.belnolor.constructor_prolong.navigation.ProlongConstructorStartParams
import ru.belnolor.constructor_prolong.presentation.ProlongConstructorViewModel

object ProlongConstructorFeatureModule {

    fun module(): Module = module {
        defineViewModel()
    }

    private fun Module.defineViewModel() {
        factory<ProlongConstructorViewModel> { holder ->
            val params = holder.component1<ProlongConstructorStartParams>()
            // The interactor is built here rather than resolved, so each view model gets its own
            // instance.
            ProlongConstructorViewModel(
                coroutineRunner = get(),
                startParams = params,
                interactor = ProlongConstructorInteractor(
                    api = get(),
                    dtoMapper = get()
                ),
                errorUiMapper = get(),
                commonActionProcessor = get()
            )
        }
    }

}
