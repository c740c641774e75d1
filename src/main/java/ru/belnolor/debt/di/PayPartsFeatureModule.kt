/*
 * Builds a Koin module for paying a debt in parts. The start params are captured when the module
 * is built, not passed in when the view model is resolved.
 */
package ru.belnolor.debt.di

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.params.PayPartsParams
import ru.belnolor.debt.presentation.parts.PayPartsViewModel
import ru.belnolor.debt.presentation.parts.mapper.PayPartsDataMapper
import ru.belnolor.debt.presentation.parts.mapper.PayPartsUiDataMapper

internal object PayPartsFeatureModule {

    fun module(params: PayPartsParams): Module = module {
        // As a factory, each lookup makes a new view model. Both mappers are constructed here
        // instead of being resolved, so each view model gets its own pair.
        factory {
            // The coordinator is looked up under the DebtPath qualifier, the same one that
            // NavigationDependencies registers.
            PayPartsViewModel(
                coroutineRunner = get(),
                startParams = params,
                coordinator = get(TypeQualifier(DebtPath::class)),
                uiDataMapper = PayPartsUiDataMapper(bottomSheetHeaderMapper = get()),
                dataMapper = PayPartsDataMapper(gson = get(), actionMapper = get()),
                debtsUnpaidPayResultObserver = get(),
                paymentOverlayPublisher = get(),
                commonActionProcessor = get(),
            )
        }
    }
}
