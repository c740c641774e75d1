/*
 * Builds the notifications dialog model, a titled dialog with a toolbar (title, two-part subtitle
 * and a square icon) and a short item list: a top space, one accept button and a bottom space. The
 * single allowedForRequestNotifications flag picks both the subtitle hint and the accept button
 * label, so the text and the button always match the same case. All strings come from
 * ResourceManager, and the button look comes from ActionButtonStyleProvider.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.components.R
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class CommonDialogsUiMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonStyleProvider: ActionButtonStyleProvider
) {

    fun buildDialog(allowedForRequestNotifications: Boolean): TitledDialogUiData {
        // 68 dp is converted to pixels once and used for both width and height, so the icon is
        // always square.
        val imageSize = 68.intDpToPx()
        return TitledDialogUiData(
            toolbar = ToolbarUiData(
                title = resourceManager.getString(R.string.notifications_dialog_title).toCharSequenceString(),
                subTitle = buildString {
                    append(resourceManager.getString(R.string.notifications_dialog_description))
                    // The two line breaks leave one blank line between the description and the
                    // hint below it.
                    append("\n")
                    append("\n")

                    // A true flag selects the allowed hint and a false flag selects the
                    // not-allowed hint. createAcceptButton makes the same choice for its label.
                    val suffix = when {
                        allowedForRequestNotifications -> R.string.notifications_dialog_hint_allowed
                        else -> R.string.notifications_dialog_hint_not_allowed
                    }

                    append(resourceManager.getString(suffix))
                }.toCharSequenceString(),
                icon = Icon.Drawable(
                    resId = R.drawable.ic_notifications_dialog,
                    width = imageSize,
                    height = imageSize
                )
            ),
            false,
            items = buildMutableList {
                // The items appear in the order they are added: space, button, space.
                addItem { createTopSpace() }
                addItem { createAcceptButton(allowed = allowedForRequestNotifications) }
                addItem { createBottomSpace() }
            }
        )
    }

    /**
     * This is an extension on the list being built, so it can be called inside the
     * buildMutableList block. It returns a space10 item above the button.
     */
    private fun MutableList<UiData>.createTopSpace(): UiData {
        return SpaceUiData(
            size = Spaces.space10
        )
    }

    /**
     * The item id and the click id are both "accept", and shouldDismiss closes the dialog on tap.
     * The label follows the same allowed flag as the subtitle hint.
     */
    private fun MutableList<UiData>.createAcceptButton(allowed: Boolean): UiData {
        return ActionButtonUiData(
            id = "accept",
            style = actionButtonStyleProvider.defaultStyle(),
            clickData = ClickData(
                id = "accept",
                shouldDismiss = true
            ),
            title = resourceManager.getString(
                if (allowed) R.string.notifications_dialog_accept_allowed else R.string.notifications_dialog_accept_not_allowed
            ).toCharSequenceString()
        )
    }

    /**
     * The space20 below the button closes the list.
     */
    private fun MutableList<UiData>.createBottomSpace(): UiData {
        return SpaceUiData(
            size = Spaces.space20
        )
    }
}
