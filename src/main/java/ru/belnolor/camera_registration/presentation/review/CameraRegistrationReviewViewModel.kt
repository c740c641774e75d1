/*
 * Runs the review step for a captured registration photo: onInit uploads the photo through the
 * documents interactor, and a successful call publishes a Success result and navigates to Finish.
 * A PhotoValidationException keeps the user on screen and fills state with its message and mapped
 * items. Any other failure emits a ShowError command whose click and dismiss handlers can retry
 * the upload, switch to a user-status refresh that picks the next path, or discard the photo. The
 * view reads persistent data from state, gets one-off commands from events, and sends button
 * clicks back through onActionClick.
 */
package ru.belnolor.camera_registration.presentation.review

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.belnolor.camera_registration.domain.entity.CameraRegistrationPhoto
import ru.belnolor.camera_registration.domain.entity.CameraRegistrationResult
import ru.belnolor.camera_registration.domain.interactor.CameraRegistrationResultPublisher
import ru.belnolor.camera_registration.navigation.RegistrationCameraPath
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationReviewStartParams
import ru.belnolor.camera_registration.presentation.review.mapper.CameraRegistrationReviewUiDataMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.doOnCloseAction
import ru.belnolor.components.data.doOnConfirmAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.documents_registration_api.DocumentsRegistrationInteractor
import ru.belnolor.documents_registration_api.exception.PhotoValidationException
import ru.belnolor.settings.domain.entity.UserStatus
import ru.belnolor.settings.domain.interactor.profile.GetUserStatusInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

/**
 * startParams supplies the photoPath and userProfileId that every upload, save, publish and delete
 * call uses.
 */
internal class CameraRegistrationReviewViewModel(
    private val startParams: CameraRegistrationReviewStartParams,
    private val coordinator: Coordinator<RegistrationCameraPath>,
    private val resultPublisher: CameraRegistrationResultPublisher,
    private val documentsRegistrationInteractor: DocumentsRegistrationInteractor,
    private val errorUiMapper: ErrorUiMapper,
    private val uiDataMapper: CameraRegistrationReviewUiDataMapper,

    private val dispatchersProvider: DispatchersProvider,
    private val commonActionProcessor: CommonActionProcessor,
    private val userStatusInteractor: GetUserStatusInteractor,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * isLoading starts as true, so the screen shows progress until the first upload either fails
     * or navigates away.
     */
    val state = createLiveDataWithDefaults(
        CameraRegistrationReviewViewState(
            photo = File(startParams.photoPath),
            text = ComponentText(),
            items = emptyList(),
            isLoading = true
        )
    )
    /**
     * Carries one-off commands such as ShowError, kept apart from the persistent screen state.
     */
    val events = createSingleLiveEvent<CameraRegistrationReviewViewCommand>()

    override fun onInit() {
        // The first attempt goes through uploadDocument; savePhoto is used only after the user
        // confirms.
        uploadPhoto(savePhoto = false)
    }

    private fun uploadPhotoNow() {
        uploadPhoto(savePhoto = true)
    }

    private fun acceptPhoto() {
        // Publishing runs in its own coroutine, so the navigate call below does not wait for
        // publish to finish.
        viewModelScope.launch {
            resultPublisher.publish(
                CameraRegistrationResult.Success(
                    CameraRegistrationPhoto(startParams.photoPath, startParams.userProfileId)
                )
            )
        }
        coordinator.navigate(RegistrationCameraPath.Finish)
    }

    private fun refreshUserStatus() {
        // Only onError clears the loading flag; on success the screen is left through navigation
        // with the flag still set.
        state.value = state.value?.copy(isLoading = true)
        viewModelScope.launchWithErrorStrategy(
            body = {
                val userStatus = withContext(dispatchersProvider.defaultDispatcher) {
                    userStatusInteractor.getUserStatus()
                }
                val path = when (userStatus) {
                    UserStatus.NEED_REGISTRATION -> RegistrationCameraPath.Finish
                    UserStatus.ACTIVE -> RegistrationCameraPath.Main
                    UserStatus.DENY -> RegistrationCameraPath.Deny
                    UserStatus.NEED_MERGE_DUPLICATE -> RegistrationCameraPath.AccountMergeDuplicates
                    else -> RegistrationCameraPath.Up
                }
                coordinator.navigate(path)
                if (userStatus == UserStatus.NEED_REGISTRATION) {
                    // This is published after navigate has already been called.
                    resultPublisher.publish(CameraRegistrationResult.RestartFlow)
                }
            },
            onError = { throwable ->
                state.value = state.value?.copy(isLoading = false)
                events.value = CameraRegistrationReviewViewCommand.ShowError(
                    errorUiDto = errorUiMapper.mapError(throwable),
                    handleActionClick = {
                        if (it == ActionRetry) refreshUserStatus()
                    },
                    handleDismiss = { data ->
                        when ((data?.payload as? UiBlockAction.Ok)?.actionId) {
                            ActionRetry -> Unit
                            else -> discardPhoto()
                        }
                    }
                )
            }
        )
    }

    private fun uploadPhoto(savePhoto: Boolean) {
        state.value = state.value?.copy(isLoading = true)
        viewModelScope.launchWithErrorStrategy(
            body = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    // Both branches run on the default dispatcher; savePhoto = true calls
                    // savePhoto, false calls uploadDocument, each with the same profile id and
                    // path.
                    if (savePhoto) {
                        documentsRegistrationInteractor.savePhoto(
                            startParams.userProfileId,
                            startParams.photoPath
                        )
                    } else {
                        documentsRegistrationInteractor.uploadDocument(
                            startParams.userProfileId,
                            startParams.photoPath
                        )
                    }
                }
                acceptPhoto()
            },
            onError = { throwable ->
                if (throwable is PhotoValidationException) {
                    // The failState of the exception is turned into list items, and the exception
                    // message becomes the screen text; no event is emitted in this case.
                    val items = uiDataMapper.mapItems(throwable.failState)
                    state.value = state.value?.copy(
                        isLoading = false,
                        text = throwable.message.toComponentText(),
                        items = items
                    )
                } else {
                    state.value = state.value?.copy(isLoading = false)
                    events.value = CameraRegistrationReviewViewCommand.ShowError(
                        errorUiDto = errorUiMapper.mapError(throwable),
                        handleActionClick = {
                            when (it) {
                                // ActionRetry repeats the uploadDocument path, and
                                // ReloadPhotosActionId switches to refreshUserStatus; other ids do
                                // nothing.
                                ActionRetry -> uploadPhoto(savePhoto = false)
                                ReloadPhotosActionId -> refreshUserStatus()
                            }
                        },
                        handleDismiss = { data ->
                            when ((data?.payload as? UiBlockAction.Ok)?.actionId) {
                                // Dismissals that carry either handled id are ignored, and every
                                // other dismissal discards the photo.
                                ActionRetry, ReloadPhotosActionId -> Unit
                                else -> discardPhoto()
                            }
                        }
                    )
                }
            }
        )

    }

    fun discardPhoto() {
        // The interactor removes the photo for the profile first, then the local file is deleted;
        // an exception from the file deletion is logged and does not stop navigation Up.
        documentsRegistrationInteractor.deletePhoto(startParams.userProfileId)
        try {
            File(startParams.photoPath).delete()
        } catch (e: Exception) {
            Timber.w(e, "Error when delete photo ${startParams.photoPath}")
        }
        coordinator.navigate(RegistrationCameraPath.Up)
    }

    fun onActionClick(actionClickData: ClickData) {
        val actionId = actionClickData.id
        // Close and confirm ids are each checked, and the click is then always passed on to the
        // common processor as well.
        actionId.doOnCloseAction { discardPhoto() }
        actionId.doOnConfirmAction { uploadPhotoNow() }
        commonActionProcessor.processClick(actionClickData)
    }

    private companion object {
        /**
         * Action ids compared against the actionId values that come back from the error UI's click
         * and dismiss callbacks.
         */
        const val ActionRetry = "retry"
        const val ReloadPhotosActionId = "reloadPhotos"
    }
}
