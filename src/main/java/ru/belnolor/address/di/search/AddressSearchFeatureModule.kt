/*
 * Declares how Koin builds AddressSearchViewModel. The caller supplies the start params when it
 * requests the view model. Every other constructor argument is resolved from the container, and
 * AddressSearchUiDataMapper is built inline for each view model. Because the definition is a
 * factory, every request creates a new view model with its own mapper.
 */
package ru.belnolor.address.di.search

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.belnolor.address.data.mapper.SuggestionsEntityMapper
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.presentation.search.AddressSearchViewModel
import ru.belnolor.address.presentation.search.mapper.AddressSearchUiDataMapper

object AddressSearchFeatureModule {

    fun createModule(): Module {
        return module {
            defineBeans(this)
        }
    }

    private fun defineBeans(module: Module) {
        with(module) {
            // The start params are passed as the first definition parameter.
            factory { (startParams: AddressSearchStartParams) ->
                AddressSearchViewModel(
                    savedStateHandle = get(),
                    startParams = startParams,
                    suggestionsInteractor = get(),
                    addressInfoInteractor = get(),
                    errorMapper = get(),
                    uiDataMapper = AddressSearchUiDataMapper(
                        suggestionsEntityMapper = get<SuggestionsEntityMapper>(),
                        resourceManager = get()
                    ),
                    searchPublisher = get(),
                    commonActionProcessor = get(),
                    dispatchersProvider = get(),
                    executionWrapper = get()
                )
            }
        }
    }
}
