/*
 * Turns the progress state, the loaded problem list and the current selection into a title, two
 * recycler item lists and a bottom action state. buildProgressItems renders the already selected
 * problems as removable entries, and buildProblemItems renders the remaining candidates, plus an
 * optional row for the typed text, as sectioned list rows. While the state is Loading or Error,
 * the selected-item list is empty and the candidate list holds a single loading row. Clicks carry
 * one of three private ids, exposed through getters, and problem rows also carry the ReviewProblem
 * itself as payload. Spacing and accent colour are resolved lazily once per instance.
 */
package ru.belnolor.review_problems.presentation.mapper

import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review.domain.entity.ReviewCollectedData
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.review_problems.R
import ru.belnolor.review_problems.domain.entity.ReviewSuggestionsData
import ru.belnolor.review_problems.presentation.data.ReviewProblemsActionState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsLoadUiData
import ru.belnolor.review_problems.presentation.data.ReviewProblemsProgressState
import ru.belnolor.review_problems.presentation.data.ReviewSelectedProblemUiData
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class ReviewProblemsUiMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder
) {

    /**
     * Loading, Sending and Error each use a fixed string; only Updating and Done consult the
     * loaded data.
     */
    fun getTitle(
        progressState: ReviewProblemsProgressState,
        data: ReviewSuggestionsData?
    ): String = when (progressState) {
        is ReviewProblemsProgressState.Loading -> {
            resourceManager.getString(R.string.c)
        }

        is ReviewProblemsProgressState.Sending -> {
            resourceManager.getString(R.string.j)
        }

        is ReviewProblemsProgressState.Error -> {
            resourceManager.getString(R.string.b)
        }

        is ReviewProblemsProgressState.Updating,
        is ReviewProblemsProgressState.Done -> {
            // A null, empty or whitespace-only title from data falls back to R.string.d; for
            // example " " yields the resource string.
            data?.title.takeUnless { it.isNullOrBlank() } ?: resourceManager.getString(R.string.d)
        }
    }

    /**
     * Returns an empty list in Loading and Error. Otherwise, with three selected problems the
     * result is edge, p0, item, p1, item, p2, edge, which is seven items; with none selected it
     * stays empty, because the leading space is only added inside the loop.
     */
    fun buildProgressItems(
        progressState: ReviewProblemsProgressState,
        collectedData: ReviewCollectedData
    ): List<UiData> = buildMutableList {
        when (progressState) {
            is ReviewProblemsProgressState.Loading,
            is ReviewProblemsProgressState.Error -> Unit

            is ReviewProblemsProgressState.Updating,
            is ReviewProblemsProgressState.Sending,
            is ReviewProblemsProgressState.Done -> {
                // Each entry's click carries REMOVE_PROBLEM and the whole problem, so the handler
                // knows which selection to drop.
                collectedData.selectedProblems
                    .map { problem ->
                        ReviewSelectedProblemUiData(
                            id = problem.id,
                            title = problem.title,
                            onClick = ClickData(
                                id = REMOVE_PROBLEM,
                                payload = problem
                            )
                        )
                    }
                    .let { items ->
                        items.forEachIndexed { index, data ->
                            if (index == 0) {
                                addItem { createLeadingSpace() }
                            }

                            addItem { data }

                            addItem { createSeparatorSpace(index, list = items) }
                        }
                    }
            }
        }
    }

    private fun createLeadingSpace(): SpaceUiData {
        return SpaceUiData(edgeSpacing)
    }

    private fun createSeparatorSpace(
        index: Int,
        list: List<ReviewSelectedProblemUiData>
    ): SpaceUiData {
        // Only the last entry gets edgeSpacing, so the block is framed by edge spacing at top and
        // bottom with itemSpacing between entries.
        val newSpacing = if (index == list.lastIndex) edgeSpacing else itemSpacing
        return SpaceUiData(newSpacing)
    }

    /**
     * Loading and Error yield only the loading row. The other states list the problems not yet
     * selected and apply section shapes to the whole list. isSelectedProblemsAny only decides
     * whether a trailing space is added.
     */
    fun buildProblemItems(
        progressState: ReviewProblemsProgressState,
        problems: List<ReviewProblem>,
        collectedData: ReviewCollectedData,
        userText: String,
        isSelectedProblemsAny: Boolean
    ): List<UiData> = buildMutableList {
        when (progressState) {
            is ReviewProblemsProgressState.Loading,
            is ReviewProblemsProgressState.Error -> {
                addItem { createLoadItem() }
            }

            is ReviewProblemsProgressState.Updating,
            is ReviewProblemsProgressState.Sending,
            is ReviewProblemsProgressState.Done -> {
                val data = mutableListOf<OldListItemUiData>()
                // Drops every problem whose id collectedData already holds, so a problem never
                // appears both here and in the selected list. The typed text does not filter the
                // candidates; it only affects highlighting.
                problems
                    .filterNot { collectedData.hasProblem(it.id) }
                    .also {
                        // also runs once, before forEach, so the custom-text row is always first.
                        // It is added whenever the text is not blank, even if no candidate
                        // remains.
                        if (userText.isNotBlank()) {
                            data.add(
                                OldListItemUiData(
                                    id = ADD_PROBLEM,
                                    baseData = BaseListItemUiData(
                                        title = ListText(
                                            CharSequenceString(
                                                spannableBuilder.styleText(
                                                    userText,
                                                    accentColor
                                                )
                                            )
                                        )
                                    ),
                                    param = OldListItemUiData.ListParam(
                                        icon = ListIcon(
                                            Icon.Drawable(
                                                R.drawable.a,
                                                width = Sizes.listIconSize,
                                                height = Sizes.listIconSize
                                            )
                                        )
                                    ),
                                    clickData = ClickData(ADD_PROBLEM)
                                )
                            )
                        }
                    }
                    .forEach { problem ->
                        // Highlights the part of the title that matches the user input
                        val startIndex = problem.title.indexOf(userText, ignoreCase = true)
                        // Example: title "Cold food" with input "food" gives startIndex 5 and a
                        // highlight over 5 until 9. No match, or an empty input (indexOf returns 0
                        // for it), gives the empty range 0 until 0.
                        data.add(
                            OldListItemUiData(
                                id = problem.id,
                                baseData = BaseListItemUiData(
                                    title = ListText(
                                        text = spannableBuilder.styleText(
                                            text = problem.title,
                                            color = accentColor,
                                            start = if (startIndex == -1) 0 else startIndex,
                                            end = if (startIndex == -1) {
                                                0
                                            } else {
                                                startIndex + userText.length
                                            }
                                        ).toCharSequenceString()
                                    ),
                                    subTitle = ListText(problem.subTitle.toCharSequenceString()),
                                    leftIcon = ListIcon(
                                        problem.iconLeft
                                            .takeUnless { it.isNullOrBlank() }
                                            ?.let {
                                                // The left and right icons are built only from
                                                // non-blank URLs; otherwise ListIcon receives null.
                                                Icon.Url(
                                                    it,
                                                    width = Sizes.listIconSize,
                                                    height = Sizes.listIconSize
                                                )
                                            }
                                    )
                                ),
                                param = OldListItemUiData.ListParam(
                                    icon = ListIcon(
                                        problem.iconRight
                                            .takeUnless { it.isNullOrBlank() }
                                            ?.let {
                                                Icon.Url(
                                                    it,
                                                    width = Sizes.listIconSize,
                                                    height = Sizes.listIconSize
                                                )
                                            }
                                    )
                                ),
                                clickData = ClickData(
                                    id = PROBLEM_ACTION,
                                    payload = problem
                                )
                            )
                        )
                    }

                // With no rows at all, nothing is added, not even the trailing space.
                if (data.isNotEmpty()) {
                    addItems { applySections(data) }

                    // The trailing edge space is added only while nothing is selected.
                    if (!isSelectedProblemsAny) {
                        addItem { createTrailingSpace() }
                    }
                }
            }
        }
    }

    private fun createLoadItem(): ReviewProblemsLoadUiData = ReviewProblemsLoadUiData

    // Gives each item the section shape matching its position in the list
    private fun applySections(items: List<OldListItemUiData>): List<OldListItemUiData> {
        // With one row it is Sole; with two, Top then Bottom; with four, Top, Middle, Middle,
        // Bottom. copy leaves the input rows unchanged.
        return items.mapIndexed { index, item ->
            item.copy(
                baseData = item.baseData.copy(
                    section = ListSection(
                        when {
                            index == 0 -> {
                                if (items.size == 1) {
                                    ListItemSection.Sole()
                                } else {
                                    ListItemSection.Top()
                                }
                            }

                            index == items.lastIndex -> ListItemSection.Bottom()
                            else -> ListItemSection.Middle()
                        }
                    )
                )
            )
        }
    }

    private fun createTrailingSpace(): SpaceUiData {
        return SpaceUiData(edgeSpacing)
    }

    fun getAddProblemId(): String = ADD_PROBLEM

    fun getProblemId(): String = PROBLEM_ACTION

    fun getRemoveProblemId(): String = REMOVE_PROBLEM

    /**
     * Error always yields Retry, whatever the selection. Done yields Done only when at least one
     * problem is selected. Loading, Updating and Sending, and Done with no selection, yield Gone.
     */
    fun buildActionState(
        progressState: ReviewProblemsProgressState,
        isSelectedProblemsAny: Boolean
    ): ReviewProblemsActionState = when {
        progressState is ReviewProblemsProgressState.Error -> {
            ReviewProblemsActionState.Retry(
                text = resourceManager.getString(R.string.k)
            )
        }

        progressState is ReviewProblemsProgressState.Done && isSelectedProblemsAny -> {
            ReviewProblemsActionState.Done(
                text = resourceManager.getString(R.string.a)
            )
        }

        else -> ReviewProblemsActionState.Gone
    }

    fun getSuggestionText(data: ReviewSuggestionsData?): String {
        // Any null along data, comment or placeholder yields an empty string.
        return data?.comment?.placeholder.orEmpty()
    }

    /**
     * itemSpacing reads the same R.dimen.e that the dialogs mapper uses for its save spacer.
     */
    private val itemSpacing by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.e)
    }

    private val edgeSpacing by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.b)
    }

    private val accentColor by lazy {
        resourceManager.getColor(R.color.a)
    }

    /**
     * These ids are private; callers reach them through the three getters to route clicks.
     */
    private companion object {
        const val ADD_PROBLEM = "id_add_problem"
        const val PROBLEM_ACTION = "id_problem"
        const val REMOVE_PROBLEM = "id_remove_problem"
    }
}
