/*
 * Decides whether the review camera opens directly or after a problem picker dialog, and sends
 * each step as a one-off command through commandEvent. onCameraRequested opens the camera at once
 * when the category has fewer than two problems. Otherwise it sends a dialog built from the
 * collected new damages, with handleClick as its callback. Choosing any item other than "cancel"
 * sets the payload flag and opens the camera for that problem. Exit is sent only while the flag is
 * unset.
 */
package ru.belnolor.camera_review.presentation.host

import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera_review.navigation.ReviewCameraStartParams
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.camera_review.presentation.host.mapper.ReviewCameraDialogsMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.extensions.orZeroInt

internal class ReviewCameraHostViewModel(
    private val params: ReviewFlowCameraStartParams,
    private val dialogsMapper: ReviewCameraDialogsMapper,
    private val dataObserver: ReviewDataObserver,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * The flag starts as false, so exit requests are honoured until a dialog item is chosen.
     */
    private val payload: ViewPayload<ReviewCameraHostViewPayload> = createViewPayload(ReviewCameraHostViewPayload(false))
    val commandEvent: SingleLiveEvent<ReviewCameraHostViewCommand> = createSingleLiveEvent<ReviewCameraHostViewCommand>()

    fun onExitRequested() {
        if (payload.value.isFlagSet().not()) {
            commandEvent.value = ReviewCameraHostViewCommand.Exit
        }
    }

    fun onCameraRequested() {
        val category = params.category
        // A null category counts as zero problems, so the camera opens with no initial problem.
        if (category?.problems?.size.orZeroInt() < 2) {
            openCamera(null)
            return
        }
        val uiData = dialogsMapper.buildItems(category, dataObserver.collectedData.newDamages)
        commandEvent.value = ReviewCameraHostViewCommand.ShowDialog(uiData, ::handleClick)
    }

    private fun handleClick(data: ClickData) = when (data.id) {
        "cancel" -> Unit // Nothing action
        else -> {
            // The read and the write of the payload value both happen inside the lock on payload.
            synchronized(payload) {
                payload.value = payload.value.withFlag(true)
            }
            // A payload that is not a ReviewProblem gives a null initial problem.
            openCamera(data.payload as? ReviewProblem)
        }
    }

    private fun openCamera(initialProblem: ReviewProblem?) {
        // Each camera start includes the photos of all current new damages and uses the Optional
        // policy.
        val camParams = ReviewCameraStartParams(
            category = params.category,
            initialProblem = initialProblem,
            initialPhotos = dataObserver.collectedData.newDamages.map { it.photo },
            policy = CameraPolicy.Optional
        )
        commandEvent.value = ReviewCameraHostViewCommand.ShowCamera(camParams)
    }
}
