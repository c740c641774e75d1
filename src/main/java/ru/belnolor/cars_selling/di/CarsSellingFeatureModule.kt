/*
 * Every definition here is a factory, so each resolution creates a new repo or view model. The
 * view model pulls its repo from this same module.
 */
package ru.belnolor.cars_selling.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.cars_selling.data.mapper.CarsSellingDtoMapper
import ru.belnolor.cars_selling.data.repo.CarsSellingRepo
import ru.belnolor.cars_selling.presentation.CarsSellingUiDataMapper
import ru.belnolor.cars_selling.presentation.CarsSellingViewModel
import ru.belnolor.cars_selling_api.navigation.params.CarSellingStartParams

/** The sale offer sheet's repo, mappers and view model. */
object CarsSellingFeatureModule {

    fun createBottomItem(): Module = module {
        factory { CarsSellingRepo(get(), CarsSellingDtoMapper(get())) }
        // The start params must be passed as a Koin parameter when the view model is resolved; the
        // destructuring lambda reads the first parameter as CarSellingStartParams.
        factory { (params: CarSellingStartParams) ->
            CarsSellingViewModel(
                startParams = params,
                dispatchers = get(),
                repo = get(),
                uiDataMapper = CarsSellingUiDataMapper(get()),
                errorMapper = get(),
                commonActionProcessor = get(),
                coroutineRunner = get(),
            )
        }
    }
}
