/*
 * Adds the full-payment view model to a given Koin module.
 */
package ru.belnolor.debt.di.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.params.PayFullParams
import ru.belnolor.debt.presentation.pay.PayViewModel

internal object PresentationDependencies {

    fun provide(module: Module) = with(module) {
        // Makes a new view model per lookup. PayFullParams must be passed as a parameter, and the
        // coordinator comes from the DebtPath-qualified registration.
        factory { (params: PayFullParams) ->
            PayViewModel(
                coroutineRunner = get(),
                dispatchersProvider = get(),
                params = params,
                coordinator = get(TypeQualifier(DebtPath::class)),
                debtsUnpaidInteractor = get(),
                errorUiMapper = get(),
                toastActionStatePublisher = get(),
            )
        }
    }
}
