/*
 * Supplies the currency-specific parts of the wallet header to WalletCommonUiDataMapper: the
 * balance text, the default title, the chip style and the error header. The error header is built
 * from this class's own title together with the base class's default chip and refresh button, so
 * changing createDefaultTitle also changes the error state.
 */
package ru.belnolor.wallet.presentation.currency.mapper

import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BadgeUiMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.design_system.components.chip_32.Chip32Style
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet.R
import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.presentation.common.data.WalletHeaderUiData
import ru.belnolor.wallet.presentation.common.mapper.WalletCommonUiDataMapper

internal class WalletCurrencyUiDataMapper(
    private val resourceManager: ResourceManager,
    commonUiBlockMapper: CommonUiBlockMapper,
    actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    badgeUiMapper: BadgeUiMapper,
) : WalletCommonUiDataMapper(
    resourceManager = resourceManager,
    commonUiBlockMapper = commonUiBlockMapper,
    actionButtonUiBlockMapper = actionButtonUiBlockMapper,
    badgeUiMapper = badgeUiMapper,
) {

    /**
     * Shows balance.balance exactly as converted by toComponentText, with no extra formatting
     * applied here.
     */
    override fun createBalanceContent(balance: WalletBalance) =
        WalletHeaderUiData.Content.Balance(text = balance.balance.toComponentText())

    override fun createDefaultTitle(): ComponentText {
        // The title comes from a string resource that is looked up on every call, not cached.
        return resourceManager.getString(R.string.wallet_currency_title).toComponentText()
    }

    /**
     * Every chip on this header uses the default Chip32Style.
     */
    override fun getChipStyle(): Chip32Style = Chip32Style.createDefault()

    /**
     * The description uses the currency-specific error string, and the main action is the base
     * class's refresh button.
     */
    override fun createErrorHeader() = WalletHeaderUiData.Error(
        backActionButton = createDefaultChip(),
        title = createDefaultTitle(),
        description = resourceManager.getString(R.string.wallet_currency_error_message).toComponentText(),
        mainActionButton = createRefreshButton(),
    )
}
