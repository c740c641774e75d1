/*
 * Registers the debug view model through Koin's viewModel DSL. It builds the view model from
 * injected services plus a mapper created in place.
 */
package ru.belnolor.debug.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.debug.navigation.DebugPath
import ru.belnolor.debug.presentation.DebugViewModel
import ru.belnolor.debug.presentation.mapper.DebugUiDataMapper

object PresentationDependencies {

    private fun Scope.createViewModel() = DebugViewModel(
        debugUiDataMapper = DebugUiDataMapper(resourceManager = get()),
        sslCertificatesInteractor = get(),
        pickerInteractor = get(),
        resourceManager = get(),
        coordinator = get(TypeQualifier(DebugPath::class)),
        inputFieldResultObserver = get(),
        apiUrlChanger = get(),
        mindboxInteractor = get(),
        pushTokenRepo = get(),
        dispatchersProvider = get(),
        coroutineRunner = get(),
    )

    internal fun Module.buildViewModel() = viewModel { createViewModel() }
}
