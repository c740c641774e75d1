/*
 * Builds the item list for a sheet dialog about one review category. The list holds spacing, a
 * toolbar titled with the category, one list row per problem, and closing spacing. buildItems
 * fills a new list through fillItems, which adds the items in display order. createProblemItem
 * builds each row from its problem, its index and the damages already added for that problem. The
 * mapper keeps no state, so every call rebuilds the whole list from its arguments.
 */
package ru.belnolor.camera_review.presentation.host.mapper

import ru.belnolor.camera.R
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.intToStringOrEmpty

internal class ReviewCameraDialogsMapper {

    /**
     * Returns the items in display order. With a null category no rows are added, so the list is
     * just the leading space, the toolbar with an empty title, the separator and the trailing
     * space.
     */
    fun buildItems(
        currentCategory: ReviewCategory?,
        addedDamages: List<ReviewNewDamage>,
    ): List<UiData> {
        return buildMutableList<UiData> {
            fillItems(currentCategory, addedDamages, this)
        }
    }

    private fun fillItems(currentCategory: ReviewCategory?, addedDamages: List<ReviewNewDamage>, result: MutableList<UiData>) {
        result.addItem { createLeadingSpace() }
        result.addItem { createToolbar(currentCategory) }
        result.addItem { createSeparatorSpace() }
        // Rows keep the order of the problems. The index is passed along so that each row can pick
        // its position within the grouped block.
        currentCategory?.problems?.forEachIndexed { index, problem ->
            result.addItem { createProblemItem(problem, addedDamages, index, currentCategory) }
        }
        result.addItem { createTrailingSpace() }
    }

    private fun createSeparatorSpace(): UiData = SpaceUiData(space = Spaces.space20)

    private fun createToolbar(currentCategory: ReviewCategory?): UiData = ToolbarUiData(
        title = (currentCategory?.title?.trim() ?: "").toCharSequenceString(),
        closeClickData = ClickData(id = "cancel", shouldDismiss = true)
    )

    private fun createLeadingSpace(): UiData = SpaceUiData(space = Spaces.space20)

    private fun createTrailingSpace(): UiData = SpaceUiData(space = Spaces.space20)

    private fun createProblemItem(
        problem: ReviewProblem,
        addedDamages: List<ReviewNewDamage>,
        index: Int,
        currentCategory: ReviewCategory
    ): UiData {
        // Only damages whose problemId equals this problem's id are counted, and their number
        // becomes the row's secondary title.
        val addedDamagesForProblem = addedDamages.filter { it.problemId == problem.id }
        // The problem id is used as both the row id and the click id. The click carries the whole
        // problem as its payload and dismisses the dialog.
        return OldListItemUiData(
            id = problem.id,
            baseData = BaseListItemUiData(
                title = ListText(text = CharSequenceString(problem.title.trim())),
                titleSecondary = CharSequenceString(addedDamagesForProblem.size.intToStringOrEmpty()),
                section = with(currentCategory.problems) {
                    // Picks the row's place in the grouped block. With three problems, index 0 is
                    // Top, 1 is Middle and 2 (lastIndex) is Bottom. With a single problem, index 0
                    // is also lastIndex, but the 0 branch is tested first, so the row is Sole.
                    when (index) {
                        0 -> if (size == 1) {
                            ListSection(section = ListItemSection.Sole())
                        } else {
                            ListSection(section = ListItemSection.Top())
                        }
                        lastIndex -> ListSection(section = ListItemSection.Bottom())
                        else -> ListSection(section = ListItemSection.Middle())
                    }
                }
            ),
            param = OldListItemUiData.ListParam(
                icon = ListIcon(
                    icon = Icon.Drawable(
                        R.drawable.ic_problem_item,
                        width = Sizes.dp16,
                        height = Sizes.dp16,
                    )
                )
            ),
            clickData = ClickData(
                id = problem.id,
                payload = problem,
                shouldDismiss = true
            )
        )
    }

}
