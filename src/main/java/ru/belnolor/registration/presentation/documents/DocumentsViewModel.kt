/*
 * Drives the document re-upload step of registration. On init it binds the uploader to
 * viewModelScope and refreshes documents, and the verifier's status then picks the route: rejected
 * documents return to the registration page, ready documents go through the uploader one after
 * another, and all-in-review leads to activation pending. viewState tracks loading, while errors
 * go out through commands as ShowError. Each ShowError callback retries on the "retry" action id
 * and otherwise navigates to Finish.
 */
package ru.belnolor.registration.presentation.documents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.documents_registration_api.DocumentsRegistrationInteractor
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentsStatus
import ru.belnolor.registration.data.interactor.DocumentsStatusVerifier
import ru.belnolor.registration.domain.analytics.DocumentsEvents
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider

/**
 *  Экран замены фото на модерации
 **/
internal class DocumentsViewModel(
    private val documentsRegistrationInteractor: DocumentsRegistrationInteractor,
    private val documentsStatusVerifier: DocumentsStatusVerifier,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<RegPath>,
    private val documentsUploader: RegistrationDocumentUploader,
    private val analytics: Analytics,
    private val events: DocumentsEvents,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts with loading = true so progress shows before the first refresh ends; later changes go
     * through withLoading.
     */
    val viewState = createLiveDataWithDefaults(initialValue = DocumentsViewState(loading = true))

    /**
     * Errors travel here rather than in viewState, so each ShowError is emitted as its own event.
     */
    val commands = createSingleLiveEvent<DocumentsViewCommand>()

    override fun onInit() {
        super.onInit()
        // The uploader is bound before the first load, because uploadDocument may start right
        // after refresh; onCleared detaches it.
        documentsUploader.attach(viewModelScope)
        loadDocuments()
    }

    override fun onCleared() {
        super.onCleared()
        documentsUploader.detach()
    }

    private fun navigateToFinish() {
        coordinator.navigate(RegPath.Finish)
    }

    private fun navigateToActivationPending() {
        // Logged here so the event fires both on the all-in-review route and after the last
        // upload.
        analytics.logEvent(events.activationPendingEvent())
        coordinator.navigate(RegPath.RegistrationPage(ProfileStatus.ACTIVATION_PENDING))
    }

    private fun loadDocuments() {
        viewModelScope.launchWithErrorStrategy(
            body = {
                viewState.value = viewState.value?.withLoading(true)
                val documents = withContext(dispatchersProvider.defaultDispatcher) {
                    documentsRegistrationInteractor.refreshDocuments()
                }
                when (val status = documentsStatusVerifier.verify(documents)) {
                    is DocumentsStatus.HasRejected -> coordinator.navigate(RegPath.RegistrationPage(ProfileStatus.NEED_RELOAD_PHOTOS))
                    is DocumentsStatus.ReadyForUpload -> uploadDocument(status.doc)
                    is DocumentsStatus.AllInReview -> navigateToActivationPending()
                }
            },
            onError = { error ->
                val tryAgain: (String?) -> Unit = { actionId ->
                    if (actionId == "retry") {
                        // Reruns the whole refresh, so the document set is verified again from
                        // scratch.
                        loadDocuments()
                    } else {
                        navigateToFinish()
                    }
                }

                commands.value = DocumentsViewCommand.ShowError(
                    uiError = errorMapper.mapError(error),
                    onActionClick = tryAgain
                )
            }
        )
    }

    /**
     * On success the callback's value is the next document or null, e.g. two ready documents give
     * two start calls and then activation pending.
     */
    private fun uploadDocument(doc: Document) {
        viewState.value = viewState.value?.withLoading(true)
        // Cancelling goes to Finish, and the trailing callback reruns loadDocuments.
        documentsUploader.start(
            document = doc,
            onSuccess = {
                val nextDoc = it.value
                if (nextDoc != null) {
                    uploadDocument(nextDoc)
                } else {
                    navigateToActivationPending()
                }
            },
            onError = { error, photo ->
                viewState.value = viewState.value?.withLoading(false)
                val tryAgain: (String?) -> Unit = { actionId ->
                    if (actionId == "retry") {
                        // The retry passes the failed photo back to the uploader instead of
                        // restarting the chain through loadDocuments.
                        documentsUploader.retryUpload(photo, viewModelScope)
                    } else {
                        navigateToFinish()
                    }
                }
                commands.value = DocumentsViewCommand.ShowError(
                    uiError = errorMapper.mapError(error),
                    onActionClick = tryAgain
                )
            },
            onCancel = { navigateToFinish() }
        ) { loadDocuments() }
    }
}
