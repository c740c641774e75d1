/*
 * Registers the promo code view models, the activation interactor and the UI mapper as Koin
 * factories, so each resolution constructs a fresh instance.
 */
package ru.belnolor.promocode.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.promocode.data.interactor.PromocodeInteractorImpl
import ru.belnolor.promocode.domain.interactor.PromoCodeInteractor
import ru.belnolor.promocode.presentation.activation.PromoActivationViewModel
import ru.belnolor.promocode.presentation.activation.mapper.PromoActivationUIDataMapper
import ru.belnolor.promocode.presentation.router.PromocodePath
import ru.belnolor.promocode.presentation.share.PromoShareViewModel

object PresentationDependencies {

    /**
     * The with block returns its last expression, so the definition handed back is the final
     * TextInputPayloadManager factory; moving or removing that line changes the return type.
     */
    internal fun registerDefinitions(module: Module): KoinDefinition<TextInputPayloadManager> = with(module) {

        factory {
            PromoShareViewModel(
                getProfileInteractor = get(),
                resourceManager = get(),
                coordinator = get(TypeQualifier(PromocodePath::class)),
                appValuesStorage = get(),
                coroutineRunner = get(),
                profileInteractor = get(),
                walletBalanceProvider = get()
            )
        }

        factory {
            // One local is passed to both constructors on purpose; calling get() twice would run
            // the factory twice and yield two separate managers.
            val textInputPayloadManager = TextInputPayloadManager(savedStateHandle = get())
            PromoActivationViewModel(
                promoCodeInteractor = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
                uiDataMapper = PromoActivationUIDataMapper(
                    resourceManager = get(),
                    textInputUiDaMapper = get(),
                    textInputPayloadManager = textInputPayloadManager,
                    toastNotificationUiMapper = get(),
                ),
                textInputPayloadManager = textInputPayloadManager,
            )
        }

        // Binds the implementation to the PromoCodeInteractor type, so requests for that type get
        // a new PromocodeInteractorImpl each time.
        factory<PromoCodeInteractor> {
            PromocodeInteractorImpl(
                api = get(),
                toastNotificationDtoMapper = get(),
            )
        }

        // This standalone mapper resolves its TextInputPayloadManager from the factory below,
        // which gives it a new instance rather than one shared with a view model.
        factory {
            PromoActivationUIDataMapper(
                resourceManager = get(),
                textInputUiDaMapper = get(),
                textInputPayloadManager = get(),
                toastNotificationUiMapper = get(),
            )
        }

        // A factory like the others; the activation view model and its mapper share one
        // TextInputPayloadManager built in the view model's definition.
        factory { TextInputPayloadManager(savedStateHandle = get()) }
    }
}
