/*
 * Creates a per-launch Koin module that supplies the unpaid-debts view model with the given start
 * parameters.
 */
package ru.belnolor.debt.di

import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.DebtsUnpdaidStartParams
import ru.belnolor.debt.presentation.unpaid.DebtsUnpaidViewModel
import ru.belnolor.debt.presentation.unpaid.mapper.DebtsUnpaidDetailsDataMapper
import ru.belnolor.debt.presentation.unpaid.mapper.DebtsUnpaidUiDataMapper

object DebtsUnpaidFeatureModule {

    fun createUnpaidModule(params: DebtsUnpdaidStartParams) = module {

        // This is a factory, so each lookup builds a new view model along with new UI and details
        // mappers constructed inline. params is the single value captured when the module was
        // created. The coordinator is resolved under the DebtPath type qualifier, so a definition
        // with that qualifier must be registered for the lookup to succeed.
        factory {
            DebtsUnpaidViewModel(
                coroutineRunner = get(),
                startParams = params,
                coordinator = get(TypeQualifier(DebtPath::class)),
                uiDataMapper = DebtsUnpaidUiDataMapper(
                    headerUiDataMapper = get(),
                    buttonUiBlockMapper = get()
                ),
                detailsDataMapper = DebtsUnpaidDetailsDataMapper(
                    gson = get(),
                    buttonDtoMapper = get()
                ),
                payResultObserver = get(),
                dialogStatePublisher = get(),
                actionProcessor = get()
            )
        }
    }
}
