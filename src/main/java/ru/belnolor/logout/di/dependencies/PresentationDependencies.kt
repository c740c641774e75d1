/*
 * Declares the logout ViewModel in a Koin module and resolves each constructor argument from the
 * graph.
 */
package ru.belnolor.logout.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import ru.belnolor.logout.navigation.LogoutPath
import ru.belnolor.logout.presentation.LogoutViewModel

internal object PresentationDependencies {
    fun Module.declareLogoutViewModel() = viewModel {
        LogoutViewModel(
            coroutineRunner = get(),
            logoutInteractor = get(),
            errorMapper = get(),
            coordinator = get(qualifier<LogoutPath>()),
            dispatchersProvider = get()
        )
    }
}
