/*
 * Turns review problems into a flat list of action buttons separated by spacers. buildItems hands
 * the problems to addProblemItems, which puts a spacer before each button and one more after the
 * last. createProblemButton marks a button selected when the collected data already holds an entry
 * with that problem's id. The two spacer sizes come from dimension resources, read lazily.
 */
package ru.belnolor.review.presentation.review.mapper

import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonHeightMode
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.deli_ui_kit.button.ActionButtonWidthMode
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review.R
import ru.belnolor.review.domain.entity.ReviewCollectedData
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.intToStringOrEmpty

class ReviewProblemsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val deeplinkParser: DeeplinkParser,
    private val styleProvider: ActionButtonStyleProvider,
) {

    /**
     * Each size is read on first use and then kept for the life of this mapper instance.
     */
    private val spaceAfter by lazy { resourceManager.getDimensionPixelSize(R.dimen.g) }
    private val spaceBefore by lazy { resourceManager.getDimensionPixelSize(R.dimen.f) }

    fun buildItems(
        problems: List<ReviewProblem>,
        collectedData: ReviewCollectedData
    ): List<UiData> {
        return buildMutableList {
            addProblemItems(problems, collectedData)
        }
    }

    private fun MutableList<UiData>.addProblemItems(
        problems: List<ReviewProblem>,
        collectedData: ReviewCollectedData,
    ) {
        // If any problem has a non-blank subtitle, every button gets the Default height; otherwise
        // all of them use Middle, so rows share one height.
        val selectable = problems.any { it.subTitle.isNotBlank() }
        // For three problems the list is spaceBefore, button, spaceAfter, button, spaceAfter,
        // button, spaceBefore: seven items. An empty problem list gives an empty result.
        problems.forEachIndexed { index, problem ->
            addItem { createItemSpace(index) }
            addItem { createProblemButton(problem, collectedData, selectable) }
            if (index == problems.lastIndex) {
                addItem { createSpaceBefore() }
            }
        }
    }

    private fun createProblemButton(
        problem: ReviewProblem,
        collectedData: ReviewCollectedData,
        selectable: Boolean,
    ): UiData {
        // Each problem type looks up its id in its own collection of the collected data; any other
        // type is never shown as selected.
        val selected = when (problem.type) {
            is ReviewProblem.Type.Comment -> collectedData.comments.any { it.id == problem.id }
            is ReviewProblem.Type.Checkbox -> collectedData.checkDamages.any { it.id == problem.id }
            is ReviewProblem.Type.Photo -> collectedData.newDamages.any { it.id == problem.id }
            else -> false
        }
        return ActionButtonUiData(
            id = problem.id,
            style = styleProvider.getDefaultStyle(),
            title = problem.title.toCharSequenceString(),
            param = (problem.deeplink
                .takeIf { it.isNotBlank() }
                ?.let {
                    if (deeplinkParser.parse(it) is DeliDeeplink.ProblemSuggestions) {
                        collectedData.suggestionsCount.intToStringOrEmpty()
                    } else {
                        ""
                    }
                }
                ?: "").toCharSequenceString(),
            subTitle = problem.subTitle.toCharSequenceString(),
            leftIcon = problem.iconLeft.takeIf { it.isNotBlank() }?.let {
                Icon.Url(url = it, width = Sizes.dp24, height = Sizes.dp24)
            },
            rightIcon = problem.iconRight.takeIf { it.isNotBlank() }?.let {
                Icon.Url(url = it, width = Sizes.dp24, height = Sizes.dp24)
            },
            selected = selected,
            height = if (selectable) {
                ActionButtonHeightMode.Default
            } else {
                ActionButtonHeightMode.Middle
            },
            clickData = ClickData("id_problem", problem),
            width = ActionButtonWidthMode.Wrap,
        )
    }

    private fun createSpaceBefore(): UiData = SpaceUiData(spaceBefore)

    private fun createItemSpace(index: Int): UiData {
        // The first button is preceded by spaceBefore and later ones by spaceAfter;
        // createSpaceBefore closes the list with spaceBefore again.
        val space = if (index == 0) spaceBefore else spaceAfter
        return SpaceUiData(space)
    }
}
