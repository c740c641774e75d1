/*
 * Builds the sheet items shown while damage photos upload. The progress list is two centred titles
 * and a space. The error list adds a primary retry button and, when skipping is allowed, a
 * secondary accept button. The button ids double as click ids, so whoever handles the dialog must
 * match "retry" and "accept".
 */
package ru.belnolor.review_ui.presentation.mapper

import ru.belnolor.components.data.ui.SheetCenteredTitleUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review.domain.entity.ReviewNewDamageUploadCount
import ru.belnolor.review_ui.R
import ru.belnolor.review_ui.presentation.data.ReviewDamagesUploadSkipState
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/** Dialogs shown while damage photos upload before the ride starts. */
class ReviewDamageUploadDialogsMapper(
    private val resourceManager: ResourceManager,
    private val buttonConfigProvider: ActionButtonStyleProvider
) {

    /** The waiting dialog: title and "uploaded of total". */
    fun getDamagesUploadData(uploadCount: ReviewNewDamageUploadCount): List<UiData> =
        getDamagesUploadProgressData(uploadCount)

    /**
     * The second title is the upload count formatted into a string resource. For example, 3
     * uploaded of 5 fills its placeholders in order with 3, then 5.
     */
    fun getDamagesUploadProgressData(uploadCount: ReviewNewDamageUploadCount): List<UiData> = listOf(
        SheetCenteredTitleUiData(resourceManager.getString(R.string.review_ui_damages_upload_title)),
        SheetCenteredTitleUiData(progressText(uploadCount)),
        SpaceUiData(Spaces.space20)
    )

    /** Retry ("retry") and, when skipping is allowed, start anyway ("accept"). */
    fun getDamagesUploadErrorData(
        uploadCount: ReviewNewDamageUploadCount,
        skipUploadState: ReviewDamagesUploadSkipState
    ): List<UiData> = buildList {
        add(SheetCenteredTitleUiData(resourceManager.getString(R.string.review_ui_damages_upload_error_title)))
        add(SheetCenteredTitleUiData(progressText(uploadCount)))
        add(SpaceUiData(Spaces.space20))
        // Retry is always present, primary, and built with shouldDismiss set.
        add(button("retry", R.string.review_ui_damages_upload_retry, true))
        // Skip adds a small gap and the secondary button; with Gone, the closing space follows
        // retry directly.
        if (skipUploadState is ReviewDamagesUploadSkipState.Skip) {
            add(SpaceUiData(Spaces.space8))
            add(button("accept", R.string.review_ui_damages_upload_skip, false))
        }
        add(SpaceUiData(Spaces.space20))
    }

    /**
     * The resource is expected to hold two format arguments, uploaded then total; a mismatch in
     * type or count throws when formatting.
     */
    private fun progressText(uploadCount: ReviewNewDamageUploadCount) =
        resourceManager.getString(R.string.review_ui_damages_upload_progress)
            .format(uploadCount.uploaded, uploadCount.total)

    /**
     * The same string serves as the item id and the click id.
     */
    private fun button(id: String, textRes: Int, primary: Boolean) = ActionButtonUiData(
        id = id,
        style = if (primary) buttonConfigProvider.getPrimaryStyle() else buttonConfigProvider.getSecondaryStyle(),
        title = resourceManager.getString(textRes).toCharSequenceString(),
        clickData = ClickData(id, shouldDismiss = true)
    )
}
