/*
 * Builds the header, toast and settings-list UI models for the bonus wallet screen, extending the
 * shared wallet mapper. The base class assembles the header and calls the overridden hooks here,
 * so balance, title, error text, button style and chip style all switch to their bonus variants.
 * Strings come from resourceManager and are wrapped with toComponentText. Two extra helpers serve
 * the bonus view model: one builds the "copied" toast, the other passes setting blocks to
 * componentStateUiMapper to work out a toggle change.
 */
package ru.belnolor.wallet.presentation.bonus.mapper

import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.ComponentStateUiMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListUiBlockChanges
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet.R
import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.presentation.common.data.WalletHeaderUiData
import ru.belnolor.wallet.presentation.common.mapper.WalletCommonUiDataMapper
import ru.belnolor.common.domain.entity.UiBlock

/**
 * Only resourceManager and componentStateUiMapper are kept as fields here; the other three mappers
 * are passed straight to the base class.
 */
class WalletBonusUiDataMapper(
    private val resourceManager: ResourceManager,
    private val componentStateUiMapper: ComponentStateUiMapper,
    commonUiBlockMapper: CommonUiBlockMapper,
    actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    badgeUiMapper: BadgeUiMapper,
) : WalletCommonUiDataMapper(resourceManager, commonUiBlockMapper, actionButtonUiBlockMapper, badgeUiMapper) {

    /**
     * The text comes straight from balance.balance and is paired with the bonus currency drawable,
     * not a generic currency icon.
     */
    override fun createBalanceContent(balance: WalletBalance): WalletHeaderUiData.Content.Balance {
        return WalletHeaderUiData.Content.Balance(
            text = balance.balance.toComponentText(),
            icon = ComponentIcon.Image.Drawable(R.drawable.ic_bonus_currency),
        )
    }

    /**
     * The back chip, title and refresh button come from base-class helpers. createDefaultTitle and
     * getChipStyle are overridden below, so this header still shows the bonus title and chip
     * style.
     */
    override fun createErrorHeader(): WalletHeaderUiData.Error {
        return WalletHeaderUiData.Error(
            backActionButton = createDefaultChip(),
            title = createDefaultTitle(),
            description = resourceManager.getString(R.string.wallet_bonus_error_message).toComponentText(),
            mainActionButton = createRefreshButton(),
        )
    }

    override fun createDefaultTitle(): ComponentText {
        return resourceManager.getString(R.string.wallet_bonus_title).toComponentText()
    }

    /**
     * This is a getter, so each read builds a new bonus style value rather than caching one.
     */
    override val defaultPrimaryStyle: PrimaryButtonStyle get() = PrimaryButtonStyle.bonus()

    override fun getChipStyle(): Chip32Style = Chip32Style.bonus()

    /**
     * The tag is the string resource id written as decimal text. Every copied toast therefore
     * carries the same tag.
     */
    fun buildCopiedToast(): ToastNotificationUiData {
        return ToastNotificationUiData(
            tag = R.string.wallet_bonus_copied.toString(),
            data = ToastNotificationData(
                text = resourceManager.getString(R.string.wallet_bonus_copied).toComponentText(),
                icon = ComponentIcon.Image.Drawable(R.drawable.ic_copied),
            )
        )
    }

    /**
     * Delegates entirely to componentStateUiMapper. The returned ListUiBlockChanges holds
     * updatedUiBlocks and a toggleState, which the bonus view model checks for UpdatedToggle
     * before applying anything.
     */
    fun mapBlockChanges(uiBlocks: List<UiBlock>, actionId: String): ListUiBlockChanges {
        return componentStateUiMapper.mapUiBlocks(
            uiBlocks = uiBlocks,
            actionId = actionId,
        )
    }
}
