/*
 * Produces the ordered UiData lists for two dialogs: one with a critical-styled and a
 * primary-styled action button under a toolbar, and one with a single primary button under a
 * toolbar that also has a subtitle. Each list is framed by Spaces.space20 at both ends, with
 * resource-sized spacers between the toolbar and the buttons. Each button's id is also its click
 * id, and the two public getters expose the delete and save ids so a caller can match incoming
 * clicks without reaching the private constants. Spacer dimensions are read lazily, once per
 * mapper instance.
 */
package ru.belnolor.review_problems.presentation.mapper

import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review_problems.R
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.domain.SpannableBuilder
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the item lists for the delete/save dialog and the retry dialog. Every ClickData here sets
 * shouldDismiss = true, so any tap dismisses the dialog.
 */
class ReviewProblemsDialogsMapper(
    private val resourceManager: ResourceManager,
    private val spannableBuilder: SpannableBuilder,
    private val styleProvider: ActionButtonStyleProvider
) {

    /**
     * Seven items in on-screen order: edge space, toolbar, space, critical button, space, primary
     * button, edge space; reordering the addItem calls reorders the dialog.
     */
    fun buildDeleteItems(): List<UiData> = buildMutableList {
        addItem { createLeadingSpace() }
        addItem { createDeleteToolbar() }
        addItem { createDeleteSpace() }
        addItem { createDeleteButton() }
        addItem { createSaveSpace() }
        addItem { createSaveButton() }
        addItem { createTrailingSpace() }
    }

    private fun createLeadingSpace() = SpaceUiData(Spaces.space20)

    /**
     * The close control reports CANCEL_ACTION, which, unlike the two button ids, has no public
     * getter.
     */
    private fun createDeleteToolbar(): ToolbarUiData {
        return ToolbarUiData(
            title = resourceManager.getString(R.string.g).toCharSequenceString(),
            closeClickData = ClickData(CANCEL_ACTION, shouldDismiss = true)
        )
    }

    private fun createDeleteSpace() = SpaceUiData(deleteSpacing)

    /**
     * The title is coloured through spannableBuilder with R.color.b in addition to the critical
     * button style.
     */
    private fun createDeleteButton(): ActionButtonUiData {
        return ActionButtonUiData(
            id = DELETE_PROBLEMS_ID,
            style = styleProvider.getCriticalDefaultActionButtonStyle(),
            title = spannableBuilder.styleText(
                resourceManager.getString(R.string.e),
                resourceManager.getColor(R.color.b)
            ).toCharSequenceString(),
            clickData = ClickData(DELETE_PROBLEMS_ID, shouldDismiss = true)
        )
    }

    private fun createSaveSpace() = SpaceUiData(saveSpacing)

    private fun createSaveButton(): ActionButtonUiData {
        return ActionButtonUiData(
            id = SAVE_PROBLEMS_ID,
            style = styleProvider.getPrimaryActionButtonStyle(),
            title = resourceManager.getString(R.string.f).toCharSequenceString(),
            clickData = ClickData(SAVE_PROBLEMS_ID, shouldDismiss = true)
        )
    }

    private fun createTrailingSpace() = SpaceUiData(Spaces.space20)

    /**
     * Five items: edge space, toolbar with subtitle, spacer, one primary button, edge space.
     */
    fun buildRetryItems(): List<UiData> = buildMutableList {
        addItem { createRetryLeadingSpace() }
        addItem { createRetryToolbar() }
        addItem { createRetrySpace() }
        addItem { createRetryButton() }
        addItem { createRetryTrailingSpace() }
    }

    private fun createRetryLeadingSpace() = SpaceUiData(Spaces.space20)

    private fun createRetryToolbar(): ToolbarUiData {
        return ToolbarUiData(
            title = resourceManager.getString(R.string.i).toCharSequenceString(),
            closeClickData = ClickData(CANCEL_ACTION, shouldDismiss = true),
            subTitle = resourceManager.getString(R.string.h).toCharSequenceString()
        )
    }

    private fun createRetrySpace() = SpaceUiData(retrySpacing)

    private fun createRetryButton(): ActionButtonUiData {
        // Uses the same R.string.k text that ReviewProblemsUiMapper gives its Retry action state.
        return ActionButtonUiData(
            id = RETRY_ACTION,
            style = styleProvider.getPrimaryActionButtonStyle(),
            title = resourceManager.getString(R.string.k).toCharSequenceString(),
            clickData = ClickData(RETRY_ACTION, shouldDismiss = true)
        )
    }

    private fun createRetryTrailingSpace() = SpaceUiData(Spaces.space20)

    /**
     * Lets callers compare a ClickData id against this value, because the constant itself is
     * private.
     */
    fun getDeleteProblemsId(): String = DELETE_PROBLEMS_ID

    fun getSaveProblemsId(): String = SAVE_PROBLEMS_ID

    private companion object {
        const val SAVE_PROBLEMS_ID = "id_save_problems"
        const val DELETE_PROBLEMS_ID = "id_delete_problems"
        const val RETRY_ACTION = "retry"
        const val CANCEL_ACTION = "cancel"
    }

    /**
     * Each spacing is resolved from resources on first access and then reused by every later build
     * call.
     */
    private val saveSpacing by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.e)
    }

    private val deleteSpacing by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.c)
    }

    private val retrySpacing by lazy {
        resourceManager.getDimensionPixelSize(R.dimen.d)
    }
}
