/*
 * Builds the content of a titled dialog that offers two stacked buttons. buildDialog resolves the
 * title and subtitle strings and fills the item list through addDialogItems, which puts a primary
 * retry button and a secondary cancel button between space20, space8 and space20 spacers. Both
 * buttons dismiss the dialog when clicked and are told apart by their click ids.
 */
package ru.belnolor.review.presentation.review.mapper

import ru.belnolor.review.R
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class ReviewDialogsUiDataMapper(
    private val resourceManager: ResourceManager,
    private val styleProvider: ActionButtonStyleProvider,
) {

    fun buildDialog(): TitledDialogUiData {
        val title = resourceManager.getString(R.string.i).toCharSequenceString()
        val subtitle = resourceManager.getString(R.string.h).toCharSequenceString()
        return TitledDialogUiData(
            toolbar = ToolbarUiData(
                title = title,
                subTitle = subtitle,
            ),
            divider = false,
            items = buildMutableList {
                addDialogItems()
            },
        )
    }

    /**
     * Items are appended in display order, so the retry button sits above the cancel button with
     * the space8 gap between them; reordering these calls reorders the dialog.
     */
    private fun MutableList<UiData>.addDialogItems() {
        addItem { createTopSpace() }
        addItem { createRetryButton() }
        addItem { createMiddleSpace() }
        addItem { createCancelButton() }
        addItem { createBottomSpace() }
    }

    private fun createTopSpace(): UiData = SpaceUiData(Spaces.space20)

    private fun createRetryButton(): UiData {
        // The button id is "retry" but its click id is "accept", so a click handler has to match
        // on "accept", not on the button id.
        return ActionButtonUiData(
            id = "retry",
            style = styleProvider.getPrimaryStyle(),
            title = resourceManager.getString(ru.belnolor.components.R.string.r).toCharSequenceString(),
            clickData = ClickData("accept", shouldDismiss = true),
        )
    }

    private fun createMiddleSpace(): UiData = SpaceUiData(Spaces.space8)

    private fun createCancelButton(): UiData {
        // Here the button id and the click id are both "cancel"; the secondary style sets this
        // button apart from the primary retry button.
        return ActionButtonUiData(
            id = "cancel",
            style = styleProvider.getSecondaryStyle(),
            title = resourceManager.getString(ru.belnolor.components.R.string.s).toCharSequenceString(),
            clickData = ClickData("cancel", shouldDismiss = true),
        )
    }

    private fun createBottomSpace(): UiData = SpaceUiData(Spaces.space20)
}
