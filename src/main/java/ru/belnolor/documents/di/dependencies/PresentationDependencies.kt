/*
 * Registers the documents view model in Koin, resolving its shared collaborators from the
 * container while creating the UI data mapper and document analytics events directly for each
 * instance. The coordinator is looked up with the DocumentsPath type qualifier, so it depends on
 * the coordinator registered for that type in NavigationDependencies.
 */
package ru.belnolor.documents.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.documents.data.analytics.DocumentEvents
import ru.belnolor.documents.data.interactor.DocumentsInteractor
import ru.belnolor.documents.navigation.DocumentsPath
import ru.belnolor.documents.presentation.DocumentsViewModel
import ru.belnolor.documents.presentation.mapper.DocumentsUiDataMapper
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider

object PresentationDependencies {

    fun definePresentation(module: Module): KoinDefinition<DocumentsViewModel> {
        // Factory scope means each injection gets a new view model together with new mapper and
        // event objects.
        return module.factory {
            provideDocumentsViewModel(
                coroutineRunner = get(),
                feedInteractor = get(),
                dispatchersProvider = get(),
                errorUiMapper = get(),
                coordinator = get(TypeQualifier(DocumentsPath::class)),
                actionObserver = get(),
                profileInteractor = get(),
                analytics = get(),
                actionProcessor = get(),
            )
        }
    }

    /**
     * The parameter names differ from the constructor's: feedInteractor becomes interactor and
     * actionObserver becomes detailsActionObserver.
     */
    private fun Scope.provideDocumentsViewModel(
        coroutineRunner: CoroutineRunner,
        feedInteractor: DocumentsInteractor,
        dispatchersProvider: DispatchersProvider,
        errorUiMapper: ErrorUiMapper,
        coordinator: Coordinator<DocumentsPath>,
        actionObserver: DetailsActionObserver,
        profileInteractor: GetProfileInteractor,
        analytics: Analytics,
        actionProcessor: CommonActionProcessor
    ) = DocumentsViewModel(
        runner = coroutineRunner,
        uiDataMapper = DocumentsUiDataMapper(),
        interactor = feedInteractor,
        dispatchers = dispatchersProvider,
        errorUiMapper = errorUiMapper,
        coordinator = coordinator,
        detailsActionObserver = actionObserver,
        profileInteractor = profileInteractor,
        documentEvents = DocumentEvents(),
        analytics = analytics,
        commonActionProcessor = actionProcessor,
    )

}
