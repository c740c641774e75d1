/*
 * Builds a per-launch Koin module whose factory creates the tour view model with the given start
 * params captured. The two mappers are constructed inline on each run, so they are not resolvable
 * by others.
 */
package ru.belnolor.search.di

import org.koin.dsl.module
import ru.belnolor.search.navigation.params.DelikTourStartParams
import ru.belnolor.search.presentation.tour.DelikTourViewModel
import ru.belnolor.search.presentation.tour.mapper.DelikTourDataMapper
import ru.belnolor.search.presentation.tour.mapper.DelikTourUiDataMapper

object DelikTourFeatureModule {

    fun createModule(params: DelikTourStartParams) = module {
        factory {
            DelikTourViewModel(
                get(),
                params,
                DelikTourUiDataMapper(get(), get()),
                DelikTourDataMapper(get(), get()),
                get(),
                get(),
                get(),
            )
        }
    }

}
