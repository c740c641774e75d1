/*
 * Registers Koin factory definitions for the registration screens' view models and for the two UI
 * data mappers used by the activation-pending screens. Each factory builds a new instance whenever
 * it is resolved. Most constructor arguments are pulled from the graph with get(), inferred from
 * each parameter's type. The navigation coordinator is always looked up under the named<RegPath>()
 * qualifier. A few helpers are constructed inline rather than resolved.
 */
package ru.belnolor.registration.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.registration.data.analytics.ActivationPendingEventsImpl
import ru.belnolor.registration.data.analytics.FormEventsImpl
import ru.belnolor.registration.data.interactor.DocumentsStatusVerifier
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.presentation.activation_pending.mapper.old.ActivationPendingUiDataMapper
import ru.belnolor.registration.presentation.activation_pending.old.ActivationPendingViewModel
import ru.belnolor.registration.presentation.citizenship.CitizenshipChoiceViewModel
import ru.belnolor.registration.presentation.deny.DenyViewModel
import ru.belnolor.registration.presentation.documents.DocumentsViewModel
import ru.belnolor.registration.presentation.documents_list.RegistrationDocumentsViewModel
import ru.belnolor.registration.presentation.documents_list.mapper.RegistrationDocumentsUiDataMapper
import ru.belnolor.registration.presentation.form.FormViewModel
import ru.belnolor.registration.presentation.suspend.SuspendViewModel

/**
 * Callers apply registerDefinitions inside a Koin module block, since it is an extension on
 * Module.
 */
internal object PresentationDependencies {

    /**
     * The return value is the definition of the last factory registered here, so a caller can
     * chain definition options onto that mapper only.
     */
    fun Module.registerDefinitions(): KoinDefinition<ActivationPendingUiDataMapper> {
        factory {
            // Dependencies are resolved lazily when the factory runs, so the declaration order of
            // factories in this module does not affect resolution.
            CitizenshipChoiceViewModel(
                coroutineRunner = get(),
                selectCitizenshipObserver = get(),
                selectCitizenshipPublisher = get(),
                coordinator = get(named<RegPath>()),
                commonActionProcessor = get(),
                resourceManager = get()
            )
        }
        // Each factory produces a fresh view model per request, so none of them shares state
        // between screens through this definition.
        factory {
            DenyViewModel(
                profileInteractor = get(),
                resourceManager = get(),
                coordinator = get(named<RegPath>()),
                coroutineRunner = get()
            )
        }
        // DocumentsStatusVerifier is created directly, so every DocumentsViewModel gets its own
        // verifier instead of a graph-provided one.
        factory {
            DocumentsViewModel(
                documentsRegistrationInteractor = get(),
                documentsStatusVerifier = DocumentsStatusVerifier(),
                errorMapper = get(),
                coordinator = get(named<RegPath>()),
                documentsUploader = get(),
                analytics = get(),
                events = get(),
                dispatchersProvider = get(),
                coroutineRunner = get()
            )
        }
        factory {
            // The documents list mapper is built inline from a resource manager and a spannable
            // builder taken from the graph, so it is never registered for lookup by itself.
            RegistrationDocumentsViewModel(
                interactor = get(),
                uiDataMapper = RegistrationDocumentsUiDataMapper(
                    resourceManager = get(),
                    spannableBuilder = get()
                ),
                coordinator = get(named<RegPath>()),
                errorMapper = get(),
                analyticsSender = get(),
                documentUploader = get(),
                dispatchersProvider = get(),
                coroutineRunner = get()
            )
        }
        factory {
            // FormEventsImpl is instantiated per view model and is not resolved from the graph.
            FormViewModel(
                formInteractor = get(),
                coordinator = get(named<RegPath>()),
                analytics = get(),
                formEvents = FormEventsImpl(),
                selectCitizenshipObserver = get(),
                selectCitizenshipPublisher = get(),
                errorUiMapper = get(),
                resourceManager = get(),
                runner = get(),
                dispatchersProvider = get(),
                storiesInteractor = get()
            )
        }
        factory {
            // A fresh ActivationPendingEventsImpl is passed here and in the view model below, so
            // each view model holds its own events instance.
            ActivationPendingViewModel(
                coroutineRunner = get(),
                uiDataMapper = get(),
                interactor = get(),
                promocodeInteractor = get(),
                coordinator = get(named<RegPath>()),
                analytics = get(),
                events = ActivationPendingEventsImpl(),
                errorUiMapper = get(),
                bankCardsChangeInteractor = get(),
                profileInteractor = get(),
                sberPayProvider = get(),
                sberPayResultObserver = get(),
                resourceManager = get(),
                dispatchersProvider = get(),
                commonActionProcessor = get()
            )
        }

        // The fully qualified name keeps this view model distinct from the one above, so Koin
        // registers two separate types rather than letting one definition override the other.
        factory {
            ru.belnolor.registration.presentation.activation_pending.new_.ActivationPendingViewModel(
                coroutineRunner = get(),
                uiDataMapper = get(),
                coordinator = get(named<RegPath>()),
                errorUiMapper = get(),
                profileInteractor = get(),
                resourceManager = get(),
                dispatchersProvider = get(),
                commonActionProcessor = get(),
                clientVerificationRepo = get(),
                storiesInteractor = get(),
                analytics = get(),
                events = ActivationPendingEventsImpl()
            )
        }

        factory {
            SuspendViewModel(
                coroutineRunner = get(),
                getProfileInteractor = get(),
                actionButtonUiBlockMapper = get(),
                logoutInteractor = get(),
                coordinator = get(named<RegPath>()),
                errorUiMapper = get(),
                restoreProfileInteractor = get(),
                commonActionProcessor = get()
            )
        }

        // This mapper and the one below share a simple name but are different types, so
        // uiDataMapper = get() in each view model picks whichever type that constructor parameter
        // declares.
        factory {
            ru.belnolor.registration.presentation.activation_pending.mapper.new_.ActivationPendingUiDataMapper()
        }

        // This factory is both registered and returned as the function's result.
        return factory {
            ActivationPendingUiDataMapper(
                resourceManager = get(),
                spannableBuilder = get()
            )
        }
    }
}
