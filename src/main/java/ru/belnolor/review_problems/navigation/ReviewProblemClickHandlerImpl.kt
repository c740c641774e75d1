/*
 * Handles actions on a review problem: opening one logs its analytics events, then branches on the
 * problem type to open the camera, comment screen or web view, follow a deeplink, or record a
 * check-box damage. Current review data is read through dataObserver and changed through
 * dataPublisher, so several branches first look up what is already collected for the same problem
 * id. resetProblemData replays stored data for a problem back into the publisher or uploader.
 * saveProblemComment turns typed text into a comment record handed to the publisher.
 */
package ru.belnolor.review_problems.navigation

import ru.belnolor.analytics.Analytics
import ru.belnolor.analytics_events_api.data.mapper.AnalyticsEventsMapper
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewCheckDamage
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review_comment.navigation.params.ReviewCommentStartParams
import ru.belnolor.review_problems.domain.analytics.ReviewProblemsEvents
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

class ReviewProblemClickHandlerImpl(
    private val dataObserver: ReviewDataObserver,
    private val dataPublisher: ReviewDataPublisher,
    private val problemsRouter: ReviewProblemsRouter,
    private val cameraUploader: CameraUploader,
    private val deeplinkRouter: DeeplinkRouter,
    private val analytics: Analytics,
    private val problemsEvents: ReviewProblemsEvents,
    private val analyticsEventsMapper: AnalyticsEventsMapper
) : ReviewProblemClickHandler {

    /**
     * Re-sends what is already collected for the problem, chosen by its type; Deeplink, Url and
     * any other type fall into the empty branch and do nothing.
     */
    override fun resetProblemData(problem: ReviewProblem) {
        when (problem.type) {
            is ReviewProblem.Type.Photo -> {
                // Only photos of new damages whose problemId matches are uploaded; when none
                // match, an empty list is passed.
                cameraUploader.upload(
                    photos = dataObserver.collectedData.newDamages
                        .filter { it.problemId == problem.id }
                        .map { it.photo }
                )
            }
            is ReviewProblem.Type.Checkbox -> {
                dataPublisher.selectProblem(problem.id)
            }
            is ReviewProblem.Type.Comment -> {
                // Only the first stored comment for this problem is re-added; if none exists,
                // nothing is published.
                dataObserver.collectedData.comments.firstOrNull { comment ->
                    comment.problemId == problem.id
                }?.let { comment ->
                    dataPublisher.addComment(comment)
                }
            }
            else -> {}
        }
    }

    override fun openProblem(problem: ReviewProblem) {
        // Payload entries are mapped first, so both kinds of events can be checked and logged
        // before any navigation starts.
        val events = problem.analyticsEventsWithParamsPayload.map {
            analyticsEventsMapper.fromPayload(it)
        }
        if (problem.analyticEvents.isNotEmpty() || events.isNotEmpty()) {
            // Plain named events are logged before the parameterised ones, each in list order.
            problem.analyticEvents.forEach { event ->
                analytics.logEvent(problemsEvents.createEvent(event))
            }
            events.forEach { event ->
                analytics.logEvent(problemsEvents.createEventWithParams(event))
            }
        }
        when (problem.type) {
            is ReviewProblem.Type.Photo -> {
                problemsRouter.navigate(
                    ReviewProblemsPath.Camera(
                        params = ReviewFlowCameraStartParams(
                            category = ReviewCategory(
                                id = problem.id,
                                title = problem.title,
                                children = listOf(problem)
                            )
                        )
                    )
                )
            }
            is ReviewProblem.Type.Checkbox -> {
                // The damage is stamped with the current time in milliseconds as its order value
                // and starts as not uploaded.
                val reviewCheckProblem = ReviewCheckDamage(
                    problemId = problem.id,
                    title = problem.title,
                    isFromSuggestions = problem.isFromSuggestions,
                    order = System.currentTimeMillis(),
                    uploaded = false
                )
                // If a check damage with this problem id is already collected, the problem is only
                // selected and no second damage is added. For example, with checkDamages holding
                // id "7", opening problem "7" calls selectProblem("7") and returns without
                // reaching setCheckDamage.
                val problemIndex = dataObserver.collectedData.checkDamages.indexOfFirst { it.problemId == problem.id }
                if (problemIndex != -1) {
                    dataPublisher.selectProblem(reviewCheckProblem.problemId)
                    return
                }
                dataPublisher.setCheckDamage(reviewCheckProblem)
            }
            is ReviewProblem.Type.Comment -> {
                // The existing comment for the problem, or null, is handed to the comment screen
                // along with the problem.
                val prevComment = dataObserver.collectedData.comments.firstOrNull { comment ->
                    comment.problemId == problem.id
                }
                problemsRouter.navigate(
                    ReviewProblemsPath.Comment(
                        params = ReviewCommentStartParams(
                            prevComment = prevComment,
                            problem = problem
                        )
                    )
                )
            }
            is ReviewProblem.Type.Deeplink -> deeplinkRouter.routeUrl(problem.deeplink)

            is ReviewProblem.Type.Url -> {
                // Opens the problem's url in the web viewer, reusing its title and subtitle as the
                // screen header.
                problemsRouter.navigate(
                    ReviewProblemsPath.Url(
                        params = DeliWebViewStartParams(
                            title = problem.title,
                            subTitle = problem.subTitle,
                            content = DeliWebViewContent.Url(problem.url)
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds a typed comment whose title and data are both the input and passes it to
     * removeComment. With a null problem, the id falls back through orEmpty() and
     * isFromSuggestions falls back to false.
     */
    override fun saveProblemComment(problem: ReviewProblem?, input: String) {
        val reviewCommentProblem = ReviewComment(
            problemId = problem?.id.orEmpty(),
            title = input,
            isFromSuggestions = problem?.isFromSuggestions.orFalse(),
            order = System.currentTimeMillis(),
            uploaded = false,
            data = input,
            method = ReviewComment.Method.Type
        )

        dataPublisher.removeComment(reviewCommentProblem)
    }
}
