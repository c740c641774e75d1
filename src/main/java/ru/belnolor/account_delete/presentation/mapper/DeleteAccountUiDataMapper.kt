/*
 * Builds the data for a titled dialog: a toolbar whose title and subtitle come from string
 * resources, followed by two action buttons with a spacer between them. buildDialog is the only
 * public entry point. It calls the private toolbar and button builders, and each of these reads
 * its strings through the injected ResourceManager at the time of the call. Each button carries
 * click data made of an id and a boolean payload.
 */
package ru.belnolor.account_delete.presentation.mapper

import ru.belnolor.account_delete.R
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildItems
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

internal class DeleteAccountUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * The divider is switched off. The items come from buildActionButtons, and nothing is cached,
     * so each call builds new objects.
     */
    fun buildDialog(): TitledDialogUiData {
        return TitledDialogUiData(
            toolbar = buildToolbar(),
            divider = false,
            items = buildActionButtons(),
        )
    }

    /**
     * Both buttons set zero padding and zero side padding, so the only gap between them comes from
     * the Spaces.space8 spacer.
     */
    private fun buildActionButtons(): List<UiData> {
        // The widget id, button id and click id of this primary-style button are all "cancel". Its
        // click payload is true, which sets it apart from the accept entry, whose payload is
        // false.
        val cancelButton = ActionButtonWidgetUiData(
            id = "cancel",
            buttonData = PrimaryButtonUiData(
                id = "cancel",
                primaryButtonData = PrimaryButtonData.Content(
                    style = PrimaryButtonStyle.standardStyle,
                    title = resourceManager.getString(R.string.b).toComponentText(),
                    enabled = true,
                ),
                padding = ComponentPadding.zero,
                clickData = ClickData("cancel", payload = true),
            ),
            sidePadding = 0,
        )
        // This entry uses the secondary button type and has payload false. Unlike the primary
        // button above, it passes no enabled flag here.
        val acceptButton = ActionButtonWidgetUiData(
            id = "accept",
            buttonData = SecondaryButtonMainUiData(
                id = "accept",
                data = SecondaryButtonMainData.Content(
                    title = resourceManager.getString(R.string.c).toComponentText(),
                ),
                padding = ComponentPadding.zero,
                clickData = ClickData("accept", payload = false),
            ),
            sidePadding = 0,
        )
        // The result always holds three items in this order: cancel, spacer, accept.
        return buildItems {
            addItem { cancelButton }
            addItem { SpaceUiData(Spaces.space8) }
            addItem { acceptButton }
        }
    }

    /**
     * The toolbar strings use toCharSequenceString, while the button titles use toComponentText,
     * to match the field types each target expects.
     */
    private fun buildToolbar(): ToolbarUiData {
        return ToolbarUiData(
            title = resourceManager.getString(R.string.d).toCharSequenceString(),
            subTitle = resourceManager.getString(R.string.a).toCharSequenceString(),
        )
    }
}
