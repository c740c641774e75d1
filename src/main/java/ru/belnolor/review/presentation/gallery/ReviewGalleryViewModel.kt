/*
 * Drives a paged gallery of damage images. It groups the start parameters' known damages by
 * category id, builds the page list and scrolls to the initial damage's page. Pager callbacks
 * write the selected and scrolled category, damage and offset into one shared payload. After each
 * callback the toolbar title and step indicator are rebuilt from that payload. A category spans
 * its image count plus step indicator steps, and the toolbar fades between categories while its
 * last step scrolls away. Camera, problem-camera and exit navigation all go through the
 * coordinator.
 */
package ru.belnolor.review.presentation.gallery

import kotlin.math.min
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.gallery_ui.presentation.GalleryToolbarViewState
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.navigation.ReviewGalleryPath
import ru.belnolor.review.navigation.params.ReviewGalleryStartParams
import ru.belnolor.review.navigation.params.ReviewMode
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryPageUiData
import ru.belnolor.review.presentation.gallery.mapper.ReviewGalleryUiDataMapper
import ru.belnolor.review_problems.navigation.ReviewProblemsPath
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.extensions.orZeroInt

internal class ReviewGalleryViewModel(
    override val runner: CoroutineRunner,
    private val params: ReviewGalleryStartParams,
    private val uiDataMapper: ReviewGalleryUiDataMapper,
    private val coordinator: Coordinator<ReviewGalleryPath>,
) : BaseViewModel(runner) {

    private companion object {
        /**
         * Upper bound on the page indicator's initial total step count; with 8 known damages the
         * initial total becomes 5.
         */
        const val MAX_SIDE_COUNT = 5
    }

    /**
     * Pages start empty and are filled by updateDamages during onInit.
     */
    val viewState = createLiveDataWithDefaults(
        initialValue = ReviewGalleryViewState(
            pagesIndicatorTotalStepCount = min(
                (params.knownDamages.size + params.knownDamages.size) / 2,
                MAX_SIDE_COUNT
            ),
            pages = listOf()
        )
    )
    val toolbarState = createLiveDataWithDefaults(
        initialValue = GalleryToolbarViewState(
            title = "",
            titleAlpha = 1f,
            indicatorTotalSteps = 0,
            indicatorCurrentStep = 0,
            indicatorStepOffset = 0f,
            indicatorAlpha = 1f,
        )
    )

    /**
     * Channel for ReviewGalleryViewCommand values sent to the view.
     */
    val commands = createSingleLiveEvent<ReviewGalleryViewCommand>()

    private val payload = createViewPayload(
        initialValue = run {
            // The side category whose id matches the initial damage's category. It is null when
            // there is no initial damage or no side category matches, and it seeds both the
            // selected and the scrolled category.
            val selectedCategory =
                params.sideCategories.firstOrNull { it.id == params.initialData.damage?.categoryId }
            ReviewGalleryViewPayload(
                damages = params.sideCategories.map { it.id }.ifEmpty {
                    params.knownDamages.map { it.categoryId }
                }
                    .mapNotNull { imagesForCategory ->
                        params.knownDamages
                            .filter { imagesForCategory == it.categoryId }
                            .takeIf { it.isNotEmpty() }
                            ?.let { imagesForCategory to it }
                    }
                    .toMap(),
                selectedCategory = selectedCategory,
                scrolledCategory = selectedCategory,
                selectedDamage = params.initialData.damage,
                scrolledDamage = params.initialData.damage,
                pageOffset = 0f,
                selectedPage = null
            )
        }
    )

    /**
     * Read from the mode on each access; stepsFor and the onInit sum add it to every category's
     * image count.
     */
    private val step get() = params.mode.step

    override fun onInit() {
        super.onInit()

        val damageId = params.initialData.damage?.id

        // With no side categories but an initial damage, the pages are all grouped images and the
        // start page is that damage's index in the flat list. Otherwise the pages are the known
        // damages as given, and the start page is the per-category sum computed below.
        val (initialPageDamages, page) =
            if (params.sideCategories.isEmpty() && payload.value.selectedDamage != null) {
                val damages = allImages()
                damages to damages.indexOf(payload.value.selectedDamage)
            } else {
                val damages = params.knownDamages
                // Each side category before the one holding the initial damage adds its image count
                // plus step; the category holding it adds the damage's index and later ones add
                // nothing. Example with step 1: A with 2 images, then B holding the damage at
                // index 1, gives 3 + 1 = 4.
                var found = false
                val damage = params.sideCategories.map { category ->
                    val imagesForCategory = payload.value.damages[category.id].orEmpty()
                    val index = imagesForCategory.indexOfFirst { it.id == damageId }

                    if (found) {
                        0
                    } else if (index == -1) {
                        imagesForCategory.size.orZeroInt() + step
                    } else {
                        found = true
                        index
                    }
                }
                    .sum()
                damages to damage
            }

        commands.value = ReviewGalleryViewCommand.ScrollToPage(page)
        updateDamages(initialPageDamages)
        updateToolbar()
    }

    fun close() {
        exit()
    }

    fun openCamera() {
        val selectedCategory = payload.value.selectedCategory
        val scrolledCategory = payload.value.scrolledCategory

        // Either a selected or a scrolled category routes to the problem flow's camera, which is
        // given the selected category. With neither set, the simple acceptance category is used.
        if (selectedCategory != null || scrolledCategory != null) {
            coordinator.navigate(
                ReviewGalleryPath.Problem(
                    ReviewProblemsPath.Camera(ReviewFlowCameraStartParams(selectedCategory))
                )
            )
        } else {
            coordinator.navigate(
                ReviewGalleryPath.Camera(
                    ReviewFlowCameraStartParams(params.simpleAcceptanceReviewCategory)
                )
            )
        }
    }

    fun reloadImages() {
        commands.value = ReviewGalleryViewCommand.ReloadImages
    }

    /**
     * Moves the pager on only while a category follows the selected one; from the last category,
     * or when the selected category is not a side category, the gallery exits.
     */
    fun scrollToNextPage() {
        val nextCategory = findNextCategory(payload.value.selectedCategory)
        if (nextCategory != null) {
            commands.value = ReviewGalleryViewCommand.ScrollToNextPage
        } else {
            exit()
        }
    }

    fun onPageSelected(pageUiData: ReviewGalleryPageUiData?) {
        // A page without a category keeps the previously selected category, while the selected
        // damage and page below are always overwritten, even with null.
        pageUiData?.category?.let { category ->
            synchronized(payload) {
                payload.value = payload.value.copy(selectedCategory = category)
            }
        }
        // This reads the old page before the payload is overwritten, so the zoom reset targets the
        // page being left; reselecting the same page sends no reset.
        payload.value.selectedPage?.let { previousPageUiData ->
            if (previousPageUiData != pageUiData) {
                commands.value = ReviewGalleryViewCommand.ResetZoom(previousPageUiData)
            }
        }
        synchronized(payload) {
            payload.value = payload.value.copy(
                selectedDamage = pageUiData?.damage,
                selectedPage = pageUiData
            )
        }

        updateToolbar()
    }

    fun onPageScrolled(pageOffset: Float, pageUiData: ReviewGalleryPageUiData?) {
        // Same split as onPageSelected: the scrolled category changes only for pages that have
        // one, while the scrolled damage and offset follow every callback.
        pageUiData?.category?.let { category ->
            synchronized(payload) {
                payload.value = payload.value.copy(scrolledCategory = category)
            }
        }
        synchronized(payload) {
            payload.value = payload.value.copy(scrolledDamage = pageUiData?.damage, pageOffset = pageOffset)
        }

        updateToolbar()
    }

    private fun exit() {
        coordinator.navigate(ReviewGalleryPath.Exit)
    }

    private fun allImages(): List<ReviewKnownDamage> {
        return payload.value.damages.values.flatten()
    }

    private fun imagesForCategory(imagesForCategory: String?): List<ReviewKnownDamage> {
        val scrolledCategory = payload.value.scrolledCategory

        // When nothing has been selected or scrolled yet, every image is returned whatever id is
        // passed; otherwise only that id's images, or an empty list for a null or unknown id.
        return if (payload.value.selectedCategory == null && scrolledCategory == null) {
            allImages()
        } else {
            payload.value.damages[imagesForCategory].orEmpty()
        }
    }

    private fun stepsFor(damages: List<ReviewKnownDamage>): Int {
        // Indicator length for a category, for example 3 images with step 1 give 4 steps.
        return damages.size + step
    }

    private fun findNextCategory(
        currentCategory: ReviewCategory?
    ): ReviewCategory? {
        val categories = params.sideCategories
        // A null or non-side current category gives -1 here and so no next category.
        val initialIndex = categories.indexOf(currentCategory)
        if (initialIndex == -1) return null

        // ADD takes the category step positions ahead; SHOW skips to the first later category that
        // has at least one known damage.
        return when (params.mode) {
            ReviewMode.ADD -> categories.getOrNull(initialIndex + step)
            ReviewMode.SHOW -> categories.firstOrNull { category ->
                categories.indexOf(category) > initialIndex &&
                        params.knownDamages.any { damage -> category.id == damage.categoryId }
            }
        }
    }

    private fun updateToolbar() {
        var category = payload.value.selectedCategory
        var damage = payload.value.selectedDamage
        val scrolledCategory = payload.value.scrolledCategory
        val scrolledDamages = imagesForCategory(scrolledCategory?.id)
        var totalSteps = stepsFor(scrolledDamages)
        val scrolledDamage = payload.value.scrolledDamage
        // The step is 1-based, and a page with no scrolled damage counts as the category's last
        // step. Example: 3 images, step 1, scrolled damage at index 2 gives step 3 of 4, and no
        // damage gives 4 of 4.
        var currentStep = if (scrolledDamage != null) {
            scrolledDamages.indexOf(scrolledDamage) + 1
        } else {
            totalSteps
        }
        val offset = payload.value.pageOffset
        // Base fade: the title dims as the offset grows while the scrolled damage equals the
        // selected one, and brightens with the offset otherwise.
        var titleAlpha = if (payload.value.scrolledDamage == payload.value.selectedDamage) 1f - offset else offset
        val indicatorAlpha: Float

        // On the last step of a category the title and indicator fade out and back in,
        // switching to the next category once more than half of the page is scrolled
        if (currentStep == totalSteps) {
            // Past the midpoint the toolbar already shows the next category, or the scrolled one
            // if none follows, from step 0 and fading back in; offset 0.75 gives alpha 1 - 0.25 *
            // 2 = 0.5.
            if (offset > 0.5f) {
                category = findNextCategory(payload.value.scrolledCategory) ?: payload.value.scrolledCategory
                val nextDamages = imagesForCategory(category?.id)
                damage = nextDamages.firstOrNull()
                totalSteps = stepsFor(nextDamages)
                titleAlpha = 1f - (1f - offset) * 2
                currentStep = 0
            } else {
                // Up to the midpoint the scrolled category stays at its last step and fades out;
                // offset 0.25 gives alpha 0.5, reaching 0 at 0.5. ADD puts no damage in the title,
                // SHOW uses the category's last image.
                category = payload.value.scrolledCategory
                val currentDamages = imagesForCategory(category?.id)
                damage = when (params.mode) {
                    ReviewMode.ADD -> null
                    ReviewMode.SHOW -> currentDamages.lastOrNull()
                }
                totalSteps = stepsFor(currentDamages)
                titleAlpha = 1f - 2 * offset
                currentStep = totalSteps
            }
            indicatorAlpha = titleAlpha
        } else {
            indicatorAlpha = 1f
        }

        val currentValue = toolbarState.value
        // indicatorStepOffset is clamped to at most 1, and the indicator alpha follows the title
        // alpha only on a category's last step.
        toolbarState.value = currentValue?.copy(
            title = uiDataMapper.buildTitle(
                category,
                damage
            ),
            titleAlpha = titleAlpha,
            indicatorTotalSteps = totalSteps,
            indicatorCurrentStep = currentStep,
            indicatorStepOffset = min(offset, 1f),
            indicatorAlpha = indicatorAlpha
        )
    }

    /**
     * Rebuilds only the page list from the side categories, the given damages and the mode,
     * keeping the other view state fields.
     */
    private fun updateDamages(pageDamages: List<ReviewKnownDamage>) {
        viewState.value = viewState.value?.copy(
            pages = uiDataMapper.buildPages(
                categories = params.sideCategories,
                pageDamages = pageDamages,
                mode = params.mode
            )
        )
    }

}
