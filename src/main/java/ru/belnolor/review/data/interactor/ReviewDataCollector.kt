/*
 * Holds the review data for a rent (check damages, new damages and comments) in a StateFlow that
 * mirrors ReviewCacheRepo. Observers read it as a snapshot or collect it as a flow. Each change
 * follows the same path: build a new list from the current snapshot, write it to the cache, then
 * copy it into the flow state. The first value is read from the cache lazily, and clear rebuilds
 * the state from the cache once it has been emptied.
 */
package ru.belnolor.review.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.camera.domain.repo.CameraCacheRepo
import ru.belnolor.review.domain.entity.ReviewCheckDamage
import ru.belnolor.review.domain.entity.ReviewCollectedData
import ru.belnolor.review.domain.entity.ReviewComment
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review.domain.repo.ReviewCacheRepo

class ReviewDataCollector(
        private val cacheRepo: ReviewCacheRepo,
        private val cameraCacheRepo: CameraCacheRepo,
) : ReviewDataObserver, ReviewDataPublisher {

    /**
     * Lazy, so the first snapshot reflects the cache at first access rather than at construction.
     */
    private val stateFlow: MutableStateFlow<ReviewCollectedData> by lazy {
        MutableStateFlow(buildCollectedData())
    }

    override val collectedData: ReviewCollectedData get() = stateFlow.value
    private fun buildCollectedData() = ReviewCollectedData(
            rentId = cacheRepo.rentId,
            checkDamages = cacheRepo.checkDamages,
            newDamages = cacheRepo.newDamages,
            comments = cacheRepo.comments
    )

    // Returns a copy of the collection without the first element matching the predicate.
    private fun <T> Collection<T>.removeFirstMatching(predicate: (T) -> Boolean): List<T> {
        // The flag is set once and then keeps every later element. For example, [a, b, a] with
        // predicate "== a" gives [b, a]. If nothing matches, an unchanged copy is returned.
        var isFirstRemoved = false
        return filterTo(ArrayList(size)) {
            if (isFirstRemoved) {
                true
            } else {
                if (predicate.invoke(it)) {
                    isFirstRemoved = true
                    false
                } else {
                    true
                }
            }
        }
    }

    /**
     * Both caches are cleared first, so that buildCollectedData then reads the emptied values into
     * the flow.
     */
    override fun clear() {
        cacheRepo.clear()
        cameraCacheRepo.clearCache()
        stateFlow.update { buildCollectedData() }
    }

    /**
     * Keeps only the check damages and comments marked uploaded. New damages are not touched.
     */
    override fun submit() {
        val selectedProblems = collectedData.checkDamages.filter { it.uploaded }
        updateProblems(selectedProblems)

        val filteredComments = collectedData.comments.filter { it.uploaded }
        updateComments(filteredComments)
    }

    /**
     * Sets the flag on every check damage and comment, so setUploaded(true) followed by submit
     * keeps all of them.
     */
    override fun setUploaded(uploaded: Boolean) {
        val selectedProblems = collectedData.checkDamages.map { it.copy(uploaded = uploaded) }
        updateProblems(selectedProblems)

        val filteredComments = collectedData.comments.map { it.copy(uploaded = uploaded) }
        updateComments(filteredComments)
    }

    /**
     * The cache is always written, but the flow is updated only when the id differs from the
     * current one.
     */
    override fun setRentId(rentId: String) {
        cacheRepo.rentId = rentId

        if (rentId != collectedData.rentId) {
            stateFlow.update { it.copy(rentId = rentId) }
        }
    }

    override fun addComment(comment: ReviewComment) {
        val selectedComments = collectedData.comments.filter { it.id != comment.id }
        updateComments(selectedComments)
    }

    override fun removeComment(comment: ReviewComment) {
        val selectedComments = collectedData.comments
            .filter { it.id != comment.id }
            .plus(comment)
        updateComments(selectedComments)
    }

    /**
     * Appends without checking ids, so the same damage can appear twice.
     */
    override fun addNewDamage(damage: ReviewNewDamage) {
        val newDamages = collectedData.newDamages.plus(damage)
        setDamages(newDamages)
    }

    /**
     * Only the first damage with that id is removed, so duplicates need one call each.
     */
    override fun removeNewDamage(damage: ReviewNewDamage) {
        val newDamages = collectedData.newDamages.removeFirstMatching { it.id == damage.id }
        setDamages(newDamages)
    }

    override val collectedDataFlow: Flow<ReviewCollectedData> get() = stateFlow

    /**
     * Drops the first check damage with this problemId. If none matches, the list is stored
     * unchanged.
     */
    override fun selectProblem(problemId: String) {
        val selectedProblems = collectedData.checkDamages
            .removeFirstMatching { it.problemId == problemId }
        updateProblems(selectedProblems)
    }

    /**
     * Appends even if a damage with the same problemId is already present.
     */
    override fun setCheckDamage(reviewCheckDamage: ReviewCheckDamage) {
        val selectedProblems = collectedData.checkDamages.plus(reviewCheckDamage)
        updateProblems(selectedProblems)
    }

    /**
     * Replaces the whole list. The cache is written before the flow so that a later rebuild from
     * the cache matches the flow.
     */
    override fun setDamages(damages: List<ReviewNewDamage>) {
        cacheRepo.newDamages = damages
        stateFlow.update { it.copy(newDamages = damages) }
    }

    private fun updateProblems(problems: List<ReviewCheckDamage>) {
        cacheRepo.checkDamages = problems
        stateFlow.update { it.copy(checkDamages = problems) }
    }

    private fun updateComments(comments: List<ReviewComment>) {
        cacheRepo.comments = comments
        stateFlow.update { it.copy(comments = comments) }
    }
}
