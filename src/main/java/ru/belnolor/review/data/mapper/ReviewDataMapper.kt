/*
 * Builds the review domain data from the problems response, and turns collected answers into the
 * send body. toData passes the response to the sides, category and known-damage mappers.
 * toCategory and toProblem wrap the root problem built from already mapped data. toSendBody
 * flattens the collected items into a list of Problem entries. The mapper keeps no state of its
 * own.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.review.data.dto.ReviewProblemsResponse
import ru.belnolor.review.data.dto.ReviewSendProblemsBody
import ru.belnolor.review.data.dto.ReviewSendProblemsBody.Problem
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewCheckDamage
import ru.belnolor.review.domain.entity.ReviewCollectedData
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.entity.ReviewData
import ru.belnolor.review.domain.entity.ReviewData.Sides
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.util.extensions.orOne

internal class ReviewDataMapper(
    private val categoryMapper: ReviewCategoryMapper,
    private val sidesMapper: ReviewSidesMapper,
    private val damagesMapper: ReviewKnownDamagesMapper
) {

    private companion object {
        private const val DEFAULT_MAX_PHOTOS_COUNT = 15
    }

    /**
     * isUploaded is always true for data built from a response, and a missing categories list
     * becomes empty.
     */
    fun toData(response: ReviewProblemsResponse): ReviewData = ReviewData(
        isUploaded = true,
        sides = Sides(
            title = response.sideCategories?.title.orEmpty(),
            categoriesBySide = sidesMapper.toSidesMap(response.sideCategories?.items.orEmpty())
        ),
        categories = response.categories?.map(categoryMapper::toCategory).orEmpty(),
        knownDamagesTitle = response.knownProblems?.title.orEmpty(),
        knownDamages = damagesMapper.toDamages(response.knownProblems),
        rootProblemType = response.rootProblemType.orEmpty(),
        maxPhotos = response.maxPhotos ?: DEFAULT_MAX_PHOTOS_COUNT,
        isUploadSkippable = response.allowPartialPhotos == true
    )

    /**
     * Wraps a single problem as a category of its own, reusing the problem's id and title.
     */
    fun toCategory(problem: ReviewProblem): ReviewCategory = ReviewCategory(
        id = problem.id,
        title = problem.title,
        problems = listOf(problem)
    )

    /**
     * With null data the id is empty, and a null data or null maxPhotos falls back through orOne.
     */
    fun toProblem(data: ReviewData?): ReviewProblem = ReviewProblem(
        id = data?.rootProblemType.orEmpty(),
        type = ReviewProblem.Type.Photo,
        max = data?.maxPhotos.orOne(),
        isRootProblemType = true
    )

    fun toSendBody(rentId: String, data: ReviewCollectedData) = ReviewSendProblemsBody(
        rentId = rentId,
        problems = buildList(data)
    )

    /**
     * Result order is checkboxes, then comments, then photo groups, whatever the order of
     * data.items.
     */
    private fun buildList(data: ReviewCollectedData): MutableList<Problem> {
        val result = mutableListOf<Problem>()
        // Each of the three passes below filters this sequence by item type again. Checkboxes and
        // comments each become one Problem. New damages are grouped by id, and each group keeps
        // only the ids of photos whose status is Done.
        val items = data.items.asSequence()

        // чекбоксы
        items.filterIsInstance<ReviewCheckDamage>()
            .map { Problem(problemTypeId = it.id) }
            .forEach(result::add)

        // коментарии
        items.filterIsInstance<ReviewComment>()
            .map { Problem(problemTypeId = it.problemId, comment = it.data) }
            .forEach(result::add)

        // фото
        items.filterIsInstance<ReviewNewDamage>()
            .groupBy { it.id }.mapValues { damage ->
                damage.value.mapNotNull { (it.photo.status as? Photo.Status.Done)?.id }
            }.forEach { (problemId, photoIds) ->
                if (photoIds.isNotEmpty()) {
                    // A group with no Done photo adds nothing. For example, two damages with id
                    // "a", one Done with photo id "p1" and one not Done, yield a single Problem
                    // "a" with photos ["p1"].
                    result.add(Problem(problemTypeId = problemId, photos = photoIds))
                }
            }

        return result
    }

}
