/*
 * Runs the review camera, where each photo is grouped under the current problem's id, or else the
 * category id. When the camera is ready it shows a dialog of problems. Picking one resets the
 * session and switches the current problem, which then sets the photo limit, the description and
 * which photos are shown or saved. Photos from each session batch are published as new damages,
 * and damages built from the last batch's photos are removed. The current problem lives in a view
 * payload.
 */
package ru.belnolor.camera_review.presentation.camera

import androidx.lifecycle.SavedStateHandle

import java.io.File

import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.presentation.BaseCameraViewCommand
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera_review.navigation.ReviewCameraStartParams
import ru.belnolor.camera_review.presentation.camera.mapper.ReviewCameraUiDataMapper
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.presentation.mapper.WatermarkMapper
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroInt

class ReviewCameraViewModel(
    savedStateHandle: SavedStateHandle,
    params: ReviewCameraStartParams,
    uiDataMapper: ReviewCameraUiDataMapper,
    cameraPhotoSaver: CameraPhotoSaver,
    reviewDataPublisher: ReviewDataPublisher,
    cameraUploader: CameraUploader,
    watermarkMapper: WatermarkMapper,
    coroutineRunner: CoroutineRunner,
) : BaseCameraViewModel(savedStateHandle, params, cameraUploader, watermarkMapper, coroutineRunner) {

    /**
     * Exposes the constructor's handle as the base class's overridden property.
     */
    override val savedStateHandle = savedStateHandle

    private val startParams = params

    private val uiDataMapper = uiDataMapper

    private val photoSaver = cameraPhotoSaver

    private val dataPublisher = reviewDataPublisher

    // Starts with the preselected problem, or else the first problem of the category.
    private val viewPayload = createViewPayload(
        ReviewCameraViewPayload(
            currentProblem = params.initialProblem
                ?: params.category?.problems?.firstOrNull()
        )
    )

    /**
     * Clicks whose payload is not a ReviewProblem are ignored. The session is finalized and
     * cleared while the old problem is still current; only then is the problem swapped and the
     * view refreshed.
     */
    private fun onProblemClicked(clickData: ClickData) {
        val currentProblem = clickData.payload as? ReviewProblem

        currentProblem?.let {
            finalizeSession()
            sessionWorker.clearPhotos()

            // The copy-and-replace runs under a lock so that two switches running at once cannot
            // overwrite each other.
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.setCurrentProblem(currentProblem)
            }

            updateViewState()
        }
    }

    /**
     * The id falls back from problem to category to empty, and the name and suggestion flag
     * default to empty and false. For example, with no problem and category id c1, the result is
     * id c1 with an empty name. The timestamp is taken at call time.
     */
    private fun buildDamage(photo: Photo): ReviewNewDamage {
        return ReviewNewDamage(
            id = viewPayload.value.currentProblem?.id ?: startParams.category?.id ?: "",
            name = viewPayload.value.currentProblem?.title ?: "",
            addTimestamp = System.currentTimeMillis(),
            isFromSuggestions = viewPayload.value.currentProblem?.isFromSuggestions.orFalse(),
            photo = photo,
        )
    }

    /**
     * The dialog lists items built from the start params and the current session photos. Its
     * clicks route back to onProblemClicked.
     */
    override fun onCameraReady() {
        commands.value =
            BaseCameraViewCommand.ShowDialog(
                uiData = uiDataMapper.buildItems(
                    params = startParams,
                    currentPhotos = sessionWorker.getPhotos(),
                ),
                clickAction = ::onProblemClicked
            )
    }
    
    /**
     * Each ready photo is published as a damage tagged with whatever problem is current at that
     * moment.
     */
    override fun onSessionPhotosReady(photos: List<Photo>) {
        super.onSessionPhotosReady(photos)

        photos.forEach { photo -> dataPublisher.addNewDamage(buildDamage(photo)) }
    }

    /**
     * Builds damages the same way as onSessionPhotosReady and asks the publisher to remove them.
     */
    override fun onLastPhotosReady(photos: List<Photo>) {
        super.onLastPhotosReady(photos)

        photos.forEach { photo -> dataPublisher.removeNewDamage(buildDamage(photo)) }
    }
    /**
     * This is the current problem's max, or zero when there is no problem or no max.
     */
    override val photoLimit get() = viewPayload.value.currentProblem?.max.orZeroInt()

    /**
     * This fallback chain must stay identical to the filters in photos and saveToGallery, or the
     * filters will miss new photos.
     */
    override fun createPhoto(file: File) = Photo(
        groupId = viewPayload.value.currentProblem?.id
            ?: startParams.category?.id
            ?: "no_group_problems_id",
        file = file
    )

    override val defaultDescription: CameraDescriptionUiData get() = uiDataMapper.getCameraDescription(
        targetProblem = viewPayload.value.currentProblem,
        params = startParams,
    )

    override val actionUiData: CameraActionUiData get() = uiDataMapper.getCameraAction()

    /**
     * Shows Other only when the category has more than one problem. Three problems give
     * DoneAndOther, while one problem or no category gives DoneOnly.
     */
    override val defaultActionsState: CameraActionsState get() {
        return if (startParams.category?.problems?.size.orZeroInt() > 1) {
            CameraActionsState.DoneAndOther(
                othersTitle = uiDataMapper.getCameraTitle(startParams),
            )
        } else {
            CameraActionsState.DoneOnly
        }
    }

    /**
     * Keeps only photos grouped under the same group id that createPhoto assigns.
     */
    override val photos: List<Photo> get() =
        sessionWorker.getPhotos().filter { photo ->
            photo.groupId == (viewPayload.value.currentProblem?.id
                ?: startParams.category?.id
                ?: "no_group_problems_id")
        }

    /**
     * Saves each camera photo of the current group through the photo saver and skips every other
     * group.
     */
    override fun saveToGallery() {
        sessionWorker.getCameraPhotos()
            .filter { photo ->
                photo.groupId == (viewPayload.value.currentProblem?.id
                    ?: startParams.category?.id
                    ?: "no_group_problems_id")
            }
            .forEach { photo ->
                photoSaver.save(photo.file)
            }
    }

    companion object
}
