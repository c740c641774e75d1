/*
 * Tells Koin how to build PickerViewModel. Start parameters come from the caller's injection
 * parameters, and every other dependency comes from the resolving scope.
 */
package ru.belnolor.picker.di.image.dependencies

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.belnolor.picker.domain.interactor.PickerInteractor
import ru.belnolor.picker.navigation.PickerStartParams
import ru.belnolor.picker.presentation.image.PickerViewModel
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.FileManager

internal object PresentationDependencies {

    /**
     * A PickerStartParams must sit at index 0 of the injection parameters. Resolution fails if it
     * is missing or has another type.
     */
    private fun createViewModel(scope: Scope, params: ParametersHolder): PickerViewModel =
        PickerViewModel(
            params = params.get<PickerStartParams>(0),
            coroutineRunner = scope.get<CoroutineRunner>(),
            fileManager = scope.get<FileManager>(),
            interactor = scope.get<PickerInteractor>()
        )

    fun registerViewModel(module: Module) = with(module) {
        // This is a factory, so every request creates a new view model.
        factory { params -> createViewModel(scope = this, params = params) }
    }
}
