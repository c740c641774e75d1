/*
 * Turns feedback content and the user's collected answers into the item list for the feedback
 * sheet, and turns a send result into a titled result dialog. createItems works out three content
 * flags from the collected data and passes them to the companion's fillItems. fillItems appends
 * spacers, the title, a row for each problem and one primary action, in a fixed order. The
 * companion builders hold no state of their own. They reach instance state only through the mapper
 * argument, which gives them the four lazily resolved pixel spacings and the private action
 * builders. Each spacing is read from the ResourceManager on first use and then kept for the life
 * of the mapper.
 */
package ru.belnolor.rent_feedback.presentation.mapper

import ru.belnolor.common.domain.entity.FeedbackProblem
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.ArrowActionUiData
import ru.belnolor.components.data.ui.CheckItemUiData
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionEnablingState
import ru.belnolor.components.data.ui.DelikitActionMintUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyUiData
import ru.belnolor.components.data.ui.SheetTitleUiData
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.action.DeliActionState
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rent_feedback.R
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackSendResult
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class RentFeedbackDialogMapper(private val resourceManager: ResourceManager) {
    private companion object {

        /**
         * Appends items through addItem in this order: medium space, sheet title, then a spacer
         * and a row for each problem, then large space, the action, and extra-large space.
         */
        fun fillItems(
            problems: List<FeedbackProblem>,
            mapper: RentFeedbackDialogMapper,
            feedbackData: RentFeedbackData,
            collectedData: RentFeedbackCollectedData,
            hasNonBlankMessages: Boolean,
            hasImages: Boolean,
            hasCheckedProblems: Boolean,
            dataUploading: Boolean,
            items: MutableList<UiData>
        ) {
            items.addItem { buildMiddleSpace(mapper) }
            items.addItem { buildSheetTitle(feedbackData) }
            // The index only chooses the spacer: the first problem gets the large gap below the
            // title, and later problems get the small gap between rows.
            problems.forEachIndexed { index, problem ->
                items.addItem { buildProblemSpace(index, mapper) }
                // A Check row takes its ticked state from the collected ids. A Comment row depends
                // only on whether any message or image exists at all, not on its own problem id.
                when (problem) {
                    is FeedbackProblem.Check -> items.addItem { buildCheckItem(problem, collectedData) }
                    is FeedbackProblem.Comment -> items.addItem {
                        buildCommentItem(hasNonBlankMessages, hasImages, problem)
                    }
                }
            }
            items.addItem { buildTopSpace(mapper) }
            items.addItem {
                buildActionItem(
                    hasCheckedProblems, hasNonBlankMessages, hasImages,
                    feedbackData, mapper, dataUploading
                )
            }
            items.addItem { buildBottomSpace(mapper) }
        }

        fun buildTopSpace(mapper: RentFeedbackDialogMapper): UiData = SpaceUiData(
            space = mapper.spaceLarge
        )

        /**
         * hasContent is true once anything is collected: a ticked problem, a non-blank message or
         * an image. Example: with showSkipButton true and nothing collected, the skip action is
         * built; ticking one problem switches it to the OK action, enabled and mint.
         */
        fun buildActionItem(
            hasCheckedProblems: Boolean,
            hasNonBlankMessages: Boolean,
            hasImages: Boolean,
            feedbackData: RentFeedbackData,
            mapper: RentFeedbackDialogMapper,
            dataUploading: Boolean
        ): UiData {
            val hasContent = hasCheckedProblems || hasNonBlankMessages || hasImages
            // Skipping is offered only while the user has entered nothing
            return if (feedbackData.showSkipButton && !hasContent) {
                mapper.buildSkipAction(feedbackData.skipActionLabel)
            } else {
                // This branch is also reached when skipping is not offered and nothing is
                // collected; the OK action is then built locked and smoky.
                mapper.buildOkAction(feedbackData.okActionLabel, dataUploading, hasContent)
            }
        }

        fun buildBottomSpace(mapper: RentFeedbackDialogMapper): UiData = SpaceUiData(
            space = mapper.spaceXLarge
        )

        fun buildMiddleSpace(mapper: RentFeedbackDialogMapper): UiData = SpaceUiData(
            space = mapper.spaceMedium
        )

        fun buildSheetTitle(feedbackData: RentFeedbackData): UiData = SheetTitleUiData(
            title = feedbackData.title,
            subtitle = feedbackData.subtitle
        )

        /**
         * Index 0 gets spaceLarge and every later index gets spaceSmall. For three problems the
         * gaps are large, small, small.
         */
        fun buildProblemSpace(index: Int, mapper: RentFeedbackDialogMapper): UiData {
            return if (index == 0) {
                SpaceUiData(
                    space = mapper.spaceLarge
                )
            } else {
                SpaceUiData(
                    space = mapper.spaceSmall
                )
            }
        }

        /**
         * The row is checked only when this problem's id appears in collectedData.checkedProblems.
         */
        fun buildCheckItem(check: FeedbackProblem.Check, collectedData: RentFeedbackCollectedData): UiData =
            CheckItemUiData(
                id = check.id,
                title = check.title,
                checked = collectedData.checkedProblems.contains(check.id)
            )

        /**
         * With no messages and no images anywhere, a comment problem shows as an arrow row. Its
         * click carries the problem id and keeps the sheet open. Once any message or image exists,
         * it becomes a row ticked with checked = true and titled with titleWithComment.
         */
        fun buildCommentItem(
            hasNonBlankMessages: Boolean,
            hasImages: Boolean,
            problem: FeedbackProblem.Comment
        ): UiData =
            if (!hasNonBlankMessages && !hasImages) {
                ArrowActionUiData(
                    id = problem.id,
                    title = problem.titleWithoutComment,
                    clickData = ClickData(problem.id, shouldDismiss = false)
                )
            } else {
                CheckItemUiData(
                    id = problem.id,
                    title = problem.titleWithComment,
                    checked = true
                )
            }

        fun fillResultItems(result: RentFeedbackSendResult, items: MutableList<UiData>) {
            items.addItem { buildResultTopSpace() }
            items.addItem { buildOkButton(result) }
            items.addItem { buildResultBottomSpace() }
        }

        fun buildResultTopSpace(): UiData = SpaceUiData(
            space = Spaces.space20
        )

        /**
         * The widget and its inner button both use the id "action_ok", and the click id is
         * "cancel" with shouldDismiss true, so tapping closes the dialog. Padding is zero on both
         * levels.
         */
        fun buildOkButton(result: RentFeedbackSendResult): UiData = ActionButtonWidgetUiData(
            id = "action_ok",
            buttonData = SecondaryButtonMainUiData(
                id = "action_ok",
                data = SecondaryButtonMainData.Content(
                    title = result.actionLabel.toComponentText()
                ),
                padding = ComponentPadding.zero,
                clickData = ClickData("cancel", shouldDismiss = true)
            ),
            sidePadding = 0
        )

        fun buildResultBottomSpace(): UiData = SpaceUiData(
            space = Spaces.space20
        )

        /**
         * Each resolver reads a dimension resource as whole pixels through the ResourceManager.
         * They are called only from the lazy fields below.
         */
        fun resolveSpaceSmall(mapper: RentFeedbackDialogMapper): Int =
            mapper.resourceManager.getDimensionPixelSize(R.dimen.a)

        fun resolveSpaceMedium(mapper: RentFeedbackDialogMapper): Int =
            mapper.resourceManager.getDimensionPixelSize(R.dimen.b)

        fun resolveSpaceLarge(mapper: RentFeedbackDialogMapper): Int =
            mapper.resourceManager.getDimensionPixelSize(R.dimen.c)

        fun resolveSpaceXLarge(mapper: RentFeedbackDialogMapper): Int =
            mapper.resourceManager.getDimensionPixelSize(R.dimen.d)
    }

    /**
     * A lazy field queries the ResourceManager only when a spacer first needs the value and then
     * reuses it for this mapper instance; Kotlin's default lazy is synchronized.
     */
    private val spaceSmall: Int by lazy { resolveSpaceSmall(this) }
    private val spaceMedium: Int by lazy { resolveSpaceMedium(this) }
    private val spaceLarge: Int by lazy { resolveSpaceLarge(this) }
    private val spaceXLarge: Int by lazy { resolveSpaceXLarge(this) }

    /**
     * Uses the same id "action_primary" as the OK action and sets no enabling state. Its "decline"
     * click dismisses the sheet.
     */
    private fun buildSkipAction(skipActionLabel: String): UiData {
        return DelikitActionSmokyUiData(
            DeliKitActionUiData(
                id = "action_primary",
                title = skipActionLabel,
                state = DeliActionState.Sausage,
                clickData = ClickData("decline", shouldDismiss = true)
            )
        )
    }

    /**
     * Two switches act independently. hasContent chooses Enabled or Locked and the mint or smoky
     * wrapper, and isDataUploading chooses Loading or Sausage. Example: content present during an
     * upload gives an enabled mint action in the Loading state. The "accept" click keeps the sheet
     * open.
     */
    private fun buildOkAction(okActionLabel: String, isDataUploading: Boolean, hasContent: Boolean): UiData {
        val enablingState = if (hasContent) {
            DelikitActionEnablingState.Enabled
        } else {
            DelikitActionEnablingState.Locked
        }
        val actionState = if (isDataUploading) {
            DeliActionState.Loading
        } else {
            DeliActionState.Sausage
        }
        val deliKitData = DeliKitActionUiData(
            id = "action_primary",
            title = okActionLabel,
            state = actionState,
            enablingState = enablingState,
            clickData = ClickData("accept", shouldDismiss = false)
        )

        return if (!hasContent) {
            DelikitActionSmokyUiData(
                deliKitData
            )
        } else {
            DelikitActionMintUiData(
                deliKitData
            )
        }
    }

    /**
     * Whether the three collected lists are empty drives every choice that depends on content;
     * check rows also look up each id in checkedProblems. dataUploading only changes the state of
     * the OK action.
     */
    fun createItems(
        feedbackData: RentFeedbackData,
        combinedCollectedData: RentFeedbackCollectedData,
        dataUploading: Boolean
    ): List<UiData> {
        val problems = feedbackData.problems
        val hasCheckedProblems = combinedCollectedData.checkedProblems.isNotEmpty()
        val hasNonBlankMessages = combinedCollectedData.nonBlankMessages.isNotEmpty()
        val hasImages = combinedCollectedData.allImages.isNotEmpty()
        // fillItems fills the list in place and receives this mapper, so the companion builders
        // can read its spacings and call its private action builders.
        return buildMutableList {
            fillItems(
                problems, this@RentFeedbackDialogMapper, feedbackData, combinedCollectedData, hasNonBlankMessages,
                hasImages, hasCheckedProblems, dataUploading, this
            )
        }
    }

    /**
     * Builds the result dialog: send-result text in the toolbar, then one dismissing button
     * between two space20 gaps, without a divider.
     */
    fun createDialog(result: RentFeedbackSendResult): TitledDialogUiData {
        val title = result.title.toCharSequenceString()
        val subtitle = result.subtitle.toCharSequenceString()
        return TitledDialogUiData(
            toolbar = ToolbarUiData(
                title = title,
                subTitle = subtitle
            ),
            divider = false,
            items = buildMutableList { fillResultItems(result, this) }
        )
    }
}
