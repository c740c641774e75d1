/*
 * Registers the view models of the add-card and card list screens. Arguments are resolved from the
 * Koin graph by type, except the coordinator, which is fetched under the named<BankCardsPath>()
 * qualifier that NavigationDependencies registers it with.
 */
package ru.belnolor.bank_cards.di.bank_cards.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.bank_cards.navigation.bank_cards.BankCardsPath
import ru.belnolor.bank_cards.navigation.params.BankCardsListStartParams
import ru.belnolor.bank_cards.presentation.add.BankCardAddViewModel
import ru.belnolor.bank_cards.presentation.list.BankCardsListViewModel
import ru.belnolor.bank_cards.presentation.list.mapper.BankCardsListUiDataMapper
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled

internal object PresentationDependencies {

    fun registerDependencies(module: Module) = with(module) {
        viewModel {
            BankCardAddViewModel(
                dispatchersProvider = get(),
                interactor = get(),
                errorMapper = get(),
                entityMapper = get(),
                coordinator = get(named<BankCardsPath>()),
                changeInteractor = get(),
                dataInteractor = get(),
                coroutineRunner = get(),
            )
        }
        // startParams come from the parameters the caller passes and may be null. The UI mapper is
        // built fresh here instead of being resolved. The NewSberPaySdk toggle is read when each
        // view model is created, so a toggle change reaches only later instances.
        viewModel { (startParams: BankCardsListStartParams?) ->
            BankCardsListViewModel(
                runner = get(),
                dispatchers = get(),
                startParams = startParams,
                uiDataMapper = BankCardsListUiDataMapper(resourceManager = get(), spannableBuilder = get()),
                cardsInteractor = get(),
                changeInteractor = get(),
                errorUiMapper = get(),
                coordinator = get(named<BankCardsPath>()),
                analytics = get(),
                events = get(),
                screensInteractor = get(),
                actionProcessor = get(),
                sberPayProvider = get(),
                sberPayResultObserver = get(),
                newSberSdkEnabled = isEnabled(Feature.NewSberPaySdk),
            )
        }
    }
}
