/*
 * Builds the Koin module for one details sheet: the start params are captured when the module is
 * created, and each ViewModel request assembles a fresh DetailsViewModel with its two mappers
 * built by hand from shared component mappers and Gson.
 */
package ru.belnolor.details.di

import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.DetailsDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.details.data.mapper.DetailsDataMapper
import ru.belnolor.details.domain.interactor.DetailsActionPublisher
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.details.presentation.DetailsViewModel
import ru.belnolor.details.presentation.mapper.DetailsUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner

object DetailsFeatureModule {

    /**
     * Must be called with the params of the sheet being opened, since every ViewModel this module
     * creates reads that same captured value.
     */
    fun createModule(params: DetailsStartParams) = module {
        registerViewModel(params)
    }

    private fun Module.registerViewModel(params: DetailsStartParams) {
        // Factory, not single: each resolution creates a new ViewModel and new mapper instances,
        // while the publisher resolves to the single shared interactor registered in
        // DetailsFeatureApiModule.
        factory {
            DetailsViewModel(
                get<CoroutineRunner>(),
                params,
                DetailsUiDataMapper(
                    get<BottomSheetHeaderUiDataMapper>(),
                    get<CommonUiBlockMapper>(),
                    get<ActionButtonUiBlockMapper>()
                ),
                DetailsDataMapper(
                    get<Gson>(),
                    get<DetailsDtoMapper>(),
                    get<ModuleDtoMapper>(),
                    get<ButtonDtoMapper>()
                ),
                get<DetailsActionPublisher>(),
                get<CommonActionProcessor>()
            )
        }
    }
}
