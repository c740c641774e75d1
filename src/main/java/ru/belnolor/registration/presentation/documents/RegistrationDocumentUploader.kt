/*
 * Drives the photo step of document registration: start records the document and its callbacks and
 * opens the camera, and attach listens for camera results and routes each to those callbacks. A
 * successful photo, or a successful retryUpload, goes through handlePhotoResult, which sends
 * analytics, deletes the photo file and reports the next document still lacking a photo. attach
 * must be called for camera results to be handled; detach cancels the listener and any running
 * retry.
 */
package ru.belnolor.registration.presentation.documents

import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.camera_registration.domain.entity.CameraRegistrationPhoto
import ru.belnolor.camera_registration.domain.entity.CameraRegistrationResult
import ru.belnolor.camera_registration.domain.interactor.CameraRegistrationResultObserver
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.documents_registration_api.DocumentsRegistrationInteractor
import ru.belnolor.documents_registration_api.entity.Document
import ru.belnolor.registration.navigation.RegPath
import ru.belnolor.registration.data.analytics.RegistrationAnalyticsSender
import ru.belnolor.registration.navigation.NavigationMapper
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

internal class RegistrationDocumentUploader(
    private val resultObserver: CameraRegistrationResultObserver,
    private val interactor: DocumentsRegistrationInteractor,
    private val coordinator: Coordinator<RegPath>,
    private val navigationMapper: NavigationMapper,
    private val analyticsSender: RegistrationAnalyticsSender,
    private val dispatchers: DispatchersProvider,
) {
    /**
     * Each callback is a no-op until start replaces it, so a camera result handled before start
     * triggers nothing.
     */
    private var onSuccess: (Option<Document>) -> Unit = {}
    private var onError: (Throwable, CameraRegistrationPhoto) -> Unit = { _, _ -> }
    private var onCancel: () -> Unit = {}
    private var onRestartFlow: () -> Unit = {}
    /**
     * These jobs are kept so attach and retryUpload can cancel their previous run, leaving at most
     * one of each active.
     */
    private var attachJob: Job? = null
    private var retryJob: Job? = null

    @Volatile
    private var documentId: String = ""

    fun attach(coroutineScope: CoroutineScope) {
        // Re-attaching cancels the old subscription, so one camera result is never handled twice.
        attachJob?.cancel()
        attachJob =
            resultObserver
                .observe()
                .onEach { result ->
                    when (result) {
                        is CameraRegistrationResult.Success -> handlePhotoResult(result.photo)
                        is CameraRegistrationResult.Cancel -> onCancel()
                        is CameraRegistrationResult.RestartFlow -> onRestartFlow()
                    }
                }
                .catch { Timber.d(it) }
                .launchIn(coroutineScope)
    }

    fun detach() {
        attachJob?.cancel()
        retryJob?.cancel()
    }

    fun start(
        document: Document,
        onSuccess: (Option<Document>) -> Unit,
        onError: (Throwable, CameraRegistrationPhoto) -> Unit,
        onCancel: () -> Unit = {},
        onRestartFlow: () -> Unit = {},
    ) {
        // The callbacks are replaced on every call, so results go only to the most recent caller.
        documentId = document.type.id
        this.onSuccess = onSuccess
        this.onError = onError
        this.onCancel = onCancel
        this.onRestartFlow = onRestartFlow
        coordinator.navigate(navigationMapper.toCameraPath(document))
    }

    private fun handlePhotoResult(photo: CameraRegistrationPhoto) {
        analyticsSender.sendPhotoUploaded(documentId, photo.id)
        deleteFile(photo.filePath)
        // Next document that still needs a photo, if any
        val document = interactor.getDocuments()
            .firstOrNull { it.status is Document.Status.Missed || it.status is Document.Status.Rejected }
        // The first document whose status is Missed or Rejected is passed on, and null is passed
        // to Option when there is none.
        onSuccess(Option(document))
    }

    private fun deleteFile(filePath: String) {
        // A failed deletion is only logged, so the success callback still runs.
        runCatching { File(filePath).delete() }
            .onFailure { Timber.e("Error when delete photo $filePath", it) }
    }

    fun retryUpload(
        photo: CameraRegistrationPhoto,
        coroutineScope: CoroutineScope,
    ) {
        retryJob?.cancel()
        retryJob =
            coroutineScope.runCoroutine {
                uploadDocument(documentId, photo)
            }
    }

    private suspend fun uploadDocument(
        documentId: String,
        photo: CameraRegistrationPhoto,
    ) {
        try {
            withContext(dispatchers.defaultDispatcher) {
                interactor.uploadDocument(documentId, photo.filePath)
            }
            // A retried upload that succeeds follows the same path as a camera success: analytics,
            // file deletion and the lookup of the next document.
            handlePhotoResult(photo)
        } catch (e: Exception) {
            // Cancellation caused by detach or by a newer retry returns quietly instead of being
            // reported through onError.
            if (e is CancellationException) return
            onError(e, photo)
        }
    }
}
