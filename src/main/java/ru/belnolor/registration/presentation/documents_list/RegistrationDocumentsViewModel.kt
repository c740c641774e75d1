/*
 * Drives the registration documents list screen. It mirrors the interactor's document stream into
 * viewState and fetches document statuses behind a loading flag. Dialog and upload outcomes become
 * one-shot commands or navigation. onInit sets things up in a fixed order: analytics, attaching
 * the uploader to viewModelScope, subscribing to documents, then fetching. Tapping a document
 * opens its dialog; a confirmed click sends analytics and starts an upload, and an upload error
 * offers a retry through the same upload path.
 */
package ru.belnolor.registration.presentation.documents_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.documents_registration_api.DocumentsRegistrationInteractor
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.documents_registration_api.entity.DocumentType
import ru.belnolor.registration.data.analytics.RegistrationAnalyticsSender
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.presentation.documents.RegistrationDocumentUploader
import ru.belnolor.registration.presentation.documents_list.RegistrationDocumentsViewCommand.ShowDialog
import ru.belnolor.registration.presentation.documents_list.RegistrationDocumentsViewCommand.ShowError
import ru.belnolor.registration.presentation.documents_list.mapper.RegistrationDocumentsUiDataMapper
import ru.belnolor.settings.domain.entity.ProfileStatus
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

internal class RegistrationDocumentsViewModel(
    private val interactor: DocumentsRegistrationInteractor,
    private val uiDataMapper: RegistrationDocumentsUiDataMapper,
    private val coordinator: Coordinator<RegPath>,
    private val errorMapper: ErrorUiMapper,
    private val analyticsSender: RegistrationAnalyticsSender,
    private val documentUploader: RegistrationDocumentUploader,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Seeded with a not-loading, empty state so the copy() updates below have a current value to
     * copy from; if the value were null, each update would leave it null.
     */
    val viewState: MutableLiveData<RegistrationDocumentsViewState> = createLiveDataWithDefaults(
        RegistrationDocumentsViewState(isLoading = false, emptyList())
    )

    /**
     * Carries ShowDialog and ShowError commands, kept apart from the persistent viewState.
     */
    val commandEvent = createSingleLiveEvent<RegistrationDocumentsViewCommand>()

    override fun onInit() {
        super.onInit()
        analyticsSender.sendScreenOpened()
        // The uploader is bound to this scope here and released in onCleared, so uploads started
        // from dialogs run inside the view model's lifetime.
        documentUploader.attach(viewModelScope)
        listenDocs()
        loadDocuments()
    }

    private fun listenDocs() {
        // Mapping runs on the default dispatcher through flowOn, while onEach writes viewState on
        // the collecting scope; catch only logs, so after any error in the stream the list stops
        // updating.
        interactor.observeDocuments()
            .map { uiDataMapper.toUiData(it) }
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { documents ->
                viewState.value = viewState.value?.copy(documents = documents)
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun loadDocuments() {
        // isLoading is cleared both after a successful fetch and in the error handler, so a failed
        // fetch does not leave the flag set.
        viewModelScope.launchWithDefaults({
            viewState.value = viewState.value?.copy(isLoading = true)
            withContext(dispatchersProvider.defaultDispatcher) {
                interactor.fetchDocumentsStatus()
            }
            viewState.value = viewState.value?.copy(isLoading = false)
        }, { error ->
            viewState.value = viewState.value?.copy(isLoading = false)
            // Choosing retry relaunches loadDocuments from the start, which raises the loading
            // flag again.
            commandEvent.value = ShowError(
                uiError = errorMapper.mapError(error, isRetryable = true),
                onActionClick = {
                    // Any action other than retry leaves the registration flow
                    when (it) {
                        "retry" -> loadDocuments()
                        else -> coordinator.navigate(RegPath.Finish)
                    }
                }
            )
        })
    }

    private fun uploadDocument(document: Document) {
        // Only an empty success result leads to the activation-pending page; a non-empty result
        // does nothing here. The error callback's second argument is ignored, and the failing
        // document is captured for retry.
        documentUploader.start(
            document = document,
            onSuccess = { if (it.isEmpty()) onSuccessUpload() },
            onError = { throwable, _ -> onErrorUpload(document, throwable) }
        )
    }

    private fun onSuccessUpload() {
        coordinator.navigate(RegPath.RegistrationPage(ProfileStatus.ACTIVATION_PENDING))
    }

    private fun onErrorUpload(
        document: Document,
        throwable: Throwable
    ) {
        // The error action hands the same document back to uploadDocument through handleActionId,
        // so a retry repeats the upload with unchanged input.
        commandEvent.value = ShowError(
            uiError = errorMapper.mapError(throwable, isRetryable = true),
            onActionClick = {
                it.handleActionId { uploadDocument(document) }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the uploader that onInit bound to viewModelScope.
        documentUploader.detach()
    }

    fun showDocumentDialog(type: DocumentType) {
        // Looks up the document by type. With no match nothing is emitted; with several matches
        // the first one in the list is used.
        interactor.getDocuments().find { it.type == type }?.also { document ->
            commandEvent.value = ShowDialog(
                uiData = uiDataMapper.buildDialogData(document),
                clickAction = { data ->
                    data.id.handleActionId {
                        // Analytics is sent only on a dialog click; retries from the error command
                        // call uploadDocument directly and are not reported.
                        analyticsSender.sendDocumentClick(document)
                        uploadDocument(document)
                    }
                }
            )
        }
    }
}
