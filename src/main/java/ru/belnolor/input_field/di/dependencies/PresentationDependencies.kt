/*
 * Registers the legacy InputFieldViewModel as a Koin factory; InputFieldFeatureModule calls it
 * inside its module block.
 */
package ru.belnolor.input_field.di.dependencies

import org.koin.core.module.Module
import ru.belnolor.input_field.navigation.InputFieldStartParams
import ru.belnolor.input_field.presentation.legacy.InputFieldViewModel

object PresentationDependencies {

    /**
     * Callers supply InputFieldStartParams as the parameter, and the rest resolve from the graph,
     * so a module that binds InputFieldResultPublisher must also be loaded.
     */
    internal fun Module.registerViewModel() =
        factory { (params: InputFieldStartParams) ->
            InputFieldViewModel(
                savedStateHandle = get(),
                startParams = params,
                resourceManager = get(),
                resultPublisher = get(),
                coroutineRunner = get(),
            )
        }

}
