/*
 * Changes review data in progress: rent id and uploaded flag, add and remove pairs for comments
 * and new damages, a bulk setDamages, problem selection and a check-damage setter, then submit or
 * clear.
 */
package ru.belnolor.review.domain.interactor

import ru.belnolor.review.domain.entity.ReviewCheckDamage
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.entity.ReviewNewDamage

interface ReviewDataPublisher {

    fun setUploaded(uploaded: Boolean)

    fun setRentId(rentId: String)

    fun addComment(comment: ReviewComment)

    fun removeComment(comment: ReviewComment)

    fun addNewDamage(damage: ReviewNewDamage)

    fun removeNewDamage(damage: ReviewNewDamage)

    fun selectProblem(problemId: String)

    fun setCheckDamage(reviewCheckDamage: ReviewCheckDamage)

    fun setDamages(damages: List<ReviewNewDamage>)

    fun submit()

    fun clear()
}
