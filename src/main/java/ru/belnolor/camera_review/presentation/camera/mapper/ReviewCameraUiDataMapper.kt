/*
 * Builds the list data for the review camera's problem picker and supplies the camera screen's
 * title, description and action button. buildItems surrounds a toolbar with spacers, then adds one
 * row per problem of the category in its stored order, and ends with a spacer. Each row gets a
 * list section from buildSection and a photo count from countPhotosForProblem, and carries its
 * ReviewProblem as click payload. The remaining public methods read strings through
 * resourceManager and do not depend on buildItems.
 */
package ru.belnolor.camera_review.presentation.camera.mapper

import ru.belnolor.camera.R
import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera_review.navigation.ReviewCameraStartParams
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.presentation.mapper.ActionButtonStyleMapper
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orZeroInt

class ReviewCameraUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonStyleMapper: ActionButtonStyleMapper
) {
    /**
     * With a null category or an empty problem list, only the three spacers and the toolbar are
     * returned.
     */
    fun buildItems(
        params: ReviewCameraStartParams,
        currentPhotos: List<Photo>
    ): List<UiData> = buildMutableList<UiData> {
        // Header
        addItem { SpaceUiData(Spaces.space20) }
        addItem { createToolbarData(params) }
        addItem { SpaceUiData(Spaces.space20) }

        // Data
        val problems = params.category?.problems.orEmpty()
        // Each row's section comes from its position, so three problems become Top, Middle and
        // Bottom.
        for ((index, problem) in problems.withIndex()) {
            val section = buildSection(
                currentIndex = index,
                lastIndex = problems.lastIndex,
                countItems = problems.size
            )
            // The count is shown as secondary text on the row, or is empty when no photo matches.
            val count = currentPhotos.countPhotosForProblem(problem)
            addItem { createProblemItem(problem, count, section) }
        }

        // Footer
        addItem { SpaceUiData(Spaces.space20) }
    }

    /**
     * A null category gives an empty title, and the close action uses the id "cancel" and
     * dismisses.
     */
    private fun createToolbarData(params: ReviewCameraStartParams) = ToolbarUiData(
        title = params.category?.title.orEmpty().capitalize().toCharSequenceString(),
        closeClickData = ClickData(
            id = "cancel",
            shouldDismiss = true
        )
    )

    private fun createProblemItem(
        problem: ReviewProblem,
        count: CharSequenceString,
        section: ListSection
    ): UiData {

        val decoration = BaseListItemUiData(
            title = ListText(problem.title.capitalize().toCharSequenceString()),
            titleSecondary = count,
            section = section
        )

        val param = OldListItemUiData.ListParam(
            icon = ListIcon(Icon.Drawable(R.drawable.d, width = Sizes.dp16, height = Sizes.dp16)),
        )

        // The row id and the click id are both problem.id, and the problem itself is the click
        // payload, so a click handler can read the chosen problem from it.
        return OldListItemUiData(
            id = problem.id,
            baseData = decoration,
            param = param,
            clickData = ClickData(problem.id, problem, shouldDismiss = true)
        )
    }

    /**
     * Sole is checked first because a single item is both first and last, and index 0 is checked
     * before lastIndex. For example, two items become Top and Bottom.
     */
    private fun buildSection(
        currentIndex: Int,
        lastIndex: Int,
        countItems: Int
    ) = when {
        currentIndex == 0 && countItems == 1 -> ListSection(ListItemSection.Sole())
        currentIndex == 0 -> ListSection(ListItemSection.Top())
        currentIndex == lastIndex -> ListSection(ListItemSection.Bottom())
        else -> ListSection(ListItemSection.Middle())
    }

    private fun List<Photo>.countPhotosForProblem(problem: ReviewProblem): CharSequenceString {
        // Photos match when groupId equals problem.id. A zero count becomes null, so three matches
        // give "3" and none gives an empty string.
        val count = filter { it.groupId == problem.id }.size.takeIf { it > 0 }?.toString()
        return (count ?: "").toCharSequenceString()
    }

    /**
     * The formatted string is lowercased as a whole and then gets its first character uppercased.
     */
    fun getCameraTitle(params: ReviewCameraStartParams): String {
        val title = params.category?.title.orEmpty()
        return resourceManager.getFormattedString(R.string.d, title).lowercase().capitalize()
    }

    fun getCameraDescription(
        targetProblem: ReviewProblem?,
        params: ReviewCameraStartParams
    ): CameraDescriptionUiData {
        // Without a target problem, both texts are empty and no resources are read.
        if (targetProblem == null) return CameraDescriptionUiData("", "")

        val category = params.category
        val problemsCount = category?.problems?.size.orZeroInt()
        // With fewer than two problems, only the category title is used. With two or more, the
        // problem title comes first, so "A" and "B" give "A B". A null category gives an empty
        // string.
        val description =
            if (category != null && problemsCount < 2) category.title else if (category != null && problemsCount >= 2) "${targetProblem.title} ${category.title}" else ""

        // An empty description falls back to R.string.e, and "A B" ends up as "A b" after
        // lowercasing and capitalizing.
        return CameraDescriptionUiData(
            title = description.ifEmpty { resourceManager.getString(R.string.e) }
                .lowercase().capitalize(),
            subTitle = resourceManager.getQuantityString(R.plurals.a, targetProblem.max)
        )
    }

    /**
     * The result is the same on every call: a fixed title, an empty subtitle, a 24dp icon and the
     * MINT style.
     */
    fun getCameraAction(): CameraActionUiData {
        return CameraActionUiData(
            title = resourceManager.getString(R.string.c).toCharSequenceString(),
            subTitle = CharSequenceString(),
            icon = Icon.Drawable(R.drawable.a, width = Sizes.dp24, height = Sizes.dp24),
            style = actionButtonStyleMapper.mapStyle(ActionButtonUiBlockStyle.MINT)
        )
    }
}
