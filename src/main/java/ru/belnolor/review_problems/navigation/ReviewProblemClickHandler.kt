package ru.belnolor.review_problems.navigation

import ru.belnolor.review.domain.entity.ReviewProblem

/** What a tap on a problem does: open its photo, comment or link, or take back what was given. */
interface ReviewProblemClickHandler {

    fun resetProblemData(problem: ReviewProblem)

    fun openProblem(problem: ReviewProblem)

    fun saveProblemComment(problem: ReviewProblem?, input: String)
}
