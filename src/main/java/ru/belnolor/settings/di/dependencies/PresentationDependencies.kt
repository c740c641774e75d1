/*
 * Declares the ViewModels of the settings screens and a factory for the language chooser mapper.
 * Mappers used by only one screen are built inline inside that screen's ViewModel definition.
 * Shared collaborators are resolved with get(), including the qualified coordinator that
 * NavigationDependencies registers.
 */
package ru.belnolor.settings.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.language.presentation.chooser.mapper.LanguageChooserUiDataMapper
import ru.belnolor.settings.navigation.SettingsPath
import ru.belnolor.settings.presentation.email.EmailUiDataMapper
import ru.belnolor.settings.presentation.email.EmailViewModel
import ru.belnolor.settings.presentation.email.data.EmailStartParams
import ru.belnolor.settings.presentation.settings.SettingsViewModel
import ru.belnolor.settings.presentation.settings.mapper.SettingsUiDataMapper
import ru.belnolor.settings.presentation.subscriptions.SubscriptionsViewModel
import ru.belnolor.settings.presentation.subscriptions.mapper.SubscriptionsUiMapper

internal object PresentationDependencies {

    fun provideDefinitions(module: Module) = with(module) {
        // Start params are passed as the first definition parameter
        viewModel { (startParams: EmailStartParams) ->
            // Each EmailViewModel gets its own manager, bound to its savedStateHandle and shared
            // with its EmailUiDataMapper.
            val textInputPayloadManager = TextInputPayloadManager(savedStateHandle = get())
            // Callers must supply EmailStartParams as a definition parameter; without it, the
            // destructuring above fails and the ViewModel cannot be resolved.
            EmailViewModel(
                savedStateHandle = get(),
                params = startParams,
                emailValidator = get(),
                emailInteractor = get(),
                emailChangeInteractor = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
                textInputPayloadManager = textInputPayloadManager,
                uiDataMapper = EmailUiDataMapper(
                    resourceManager = get(),
                    textInputUiDataMapper = get(),
                    textInputPayloadManager = textInputPayloadManager,
                    internetConnection = get()
                )
            )
        }
        viewModel {
            // SubscriptionsUiMapper is created new for every ViewModel instead of being resolved
            // from the graph.
            SubscriptionsViewModel(
                subscriptionsInteractor = get(),
                subscriptionsUiMapper = SubscriptionsUiMapper(),
                errorUiMapper = get(),
                analytics = get(),
                settingsEvents = get(),
                dispatchersProvider = get(),
                coroutineRunner = get()
            )
        }
        viewModel {
            // Koin identifies definitions by class, so the SettingsPath type argument of
            // Coordinator alone cannot select the right coordinator. The TypeQualifier passed here
            // must equal the one given to registerCoordinator in NavigationDependencies, or
            // resolution fails.
            SettingsViewModel(
                getProfileInteractor = get(),
                errorMapper = get(),
                uiItemsMapper = SettingsUiDataMapper(
                    resourceManager = get(),
                    languageProvider = get(),
                    languageChooserUiDataMapper = get()
                ),
                bankCardsDataInteractor = get(),
                savingPhotoToGallerySettingsInteractor = get(),
                savePhotosInteractor = get(),
                coordinator = get<Coordinator<SettingsPath>>(qualifier = TypeQualifier(SettingsPath::class)),
                analytics = get(),
                events = get(),
                emailChangeInteractor = get(),
                bankCardsChangeInteractor = get(),
                paymentMethodObserver = get(),
                appValuesStorage = get(),
                permissionsChecker = get(),
                carAnalyticsSender = get(),
                dispatchersProvider = get(),
                coroutineRunner = get(),
                languageRouter = get(),
                resourceManager = get()
            )
        }
        // Each resolution builds a new mapper. Koin looks definitions up only when get() runs, so
        // declaring this after the ViewModels that may need it does not matter.
        factory {
            LanguageChooserUiDataMapper(
                headerMapper = get(),
                resourceManager = get(),
                activityManager = get()
            )
        }
    }

}
