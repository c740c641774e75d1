/*
 * Builds the Koin module for the input sheet screen, registering its view model.
 */
package ru.belnolor.input_field.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.input_field.presentation.sheet.InputSheetViewModel
import ru.belnolor.input_field.presentation.sheet.mapper.InputSheetUiDataMapper

object InputSheetFeatureModule {

    fun createModule() = module {
        registerViewModel()
    }

    private fun Module.registerViewModel() {
        // The factory creates a new view model on each request, so callers must pass
        // InputSheetStartParams as the first parameter. The mapper is built inline for each view
        // model from the resolved resource manager and spannable builder.
        factory { (inputSheetParams: InputSheetStartParams) ->
            InputSheetViewModel(
                savedStateHandle = get(),
                startParams = inputSheetParams,
                uiDataMapper = InputSheetUiDataMapper(
                    resourceManager = get(),
                    spannableBuilder = get(),
                ),
                resultPublisher = get(),
                coroutineRunner = get(),
            )
        }
    }


}
