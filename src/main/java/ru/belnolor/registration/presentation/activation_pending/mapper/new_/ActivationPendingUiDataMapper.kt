/*
 * Converts a ClientVerificationInfo into a Compose view state. Title, subtitle and image pass
 * through unchanged, info items become list rows, and the optional button becomes secondary-style
 * content. The class holds no state, so calls can repeat in any order, and two extra methods
 * return fixed string keys.
 */
package ru.belnolor.registration.presentation.activation_pending.mapper.new_

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.secondary
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.registration.domain.entity.ClientVerificationInfo
import ru.belnolor.registration.presentation.activation_pending.new_.ActivationPendingViewState
import ru.belnolor.util.android.utils.recycler.ClickData

internal class ActivationPendingUiDataMapper {

    /**
     * A null button yields both a null button and a null buttonAction. The action is carried
     * separately because the built button content holds only style and title.
     */
    fun mapToViewState(info: ClientVerificationInfo): ActivationPendingViewState.Data {
        return ActivationPendingViewState.Data(
            title = info.title,
            subtitle = info.subtitle,
            imageUrl = info.imageUrl,
            items = mapInfoItems(info.items),
            button = mapPrimaryButton(info.button),
            buttonAction = info.button?.action,
        )
    }

    private fun mapInfoItems(
        items: List<ClientVerificationInfo.InfoItem>?,
    ): List<ListItemComposeUiData> {
        // A null list maps to an empty list rather than null. Items keep their order, each image
        // URL becomes the start icon, and a missing subtitle shows as an empty string.
        return items?.map {
            ListItemComposeUiData(
                iconStart = ComponentIcon.Image.Url(url = it.imageUrl),
                leftConfiguration = ListItemComposeUiData.LeftConfiguration(
                    title = it.title,
                    subtitle = ListItemComposeUiData.LeftConfiguration.Subtitle(
                        text = it.subtitle.orEmpty(),
                    ),
                ),
                uiAction = it.action?.let {
                    // Only items with a non-null action get a click, with that action as the
                    // payload; the rest get a null uiAction.
                    CommonUiActions.Click(clickData = ClickData(payload = it))
                },
            )
        }.orEmpty()
    }

    private fun mapPrimaryButton(content: ActionButtonUiBlock?): PrimaryButtonData? {
        return content?.let {
            PrimaryButtonData.Content(
                style = PrimaryButtonStyle.secondary,
                title = content.title.toComponentText(),
            )
        }
    }

    fun getSignDocumentsKey(): String {
        return "signDocuments"
    }

    fun getChoosePaymentMethodKey(): String {
        return "choosePaymentMethod"
    }
}
