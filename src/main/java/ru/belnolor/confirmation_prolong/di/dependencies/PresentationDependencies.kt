/*
 * Adds the prolongation view model to a given module.
 */
package ru.belnolor.confirmation_prolong.di.dependencies

import org.koin.core.module.Module
import ru.belnolor.confirmation.presentation.ConfirmationViewModel
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import ru.belnolor.confirmation_prolong.presentation.ProlongConfirmationViewModel
import ru.belnolor.confirmation_prolong.presentation.mapper.ProlongConfirmationUiDataMapper

internal object PresentationDependencies {

    /** The confirmation screen resolves its view model by the base type, with the start params. */
    fun register(module: Module) = with(module) {
        // Expects ProlongConfirmationStartParams as the first parameter, which the shared fragment
        // passes from its arguments; the UI mapper is built here, one per view model, and
        // everything else comes from Koin.
        factory<ConfirmationViewModel> { (params: ProlongConfirmationStartParams) ->
            ProlongConfirmationViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                startParams = params,
                uiDataMapper = ProlongConfirmationUiDataMapper(get()),
                prolongInteractor = get(),
                errorMapper = get(),
                prolongResultPublisher = get(),
                commonActionProcessor = get(),
            )
        }
    }
}
