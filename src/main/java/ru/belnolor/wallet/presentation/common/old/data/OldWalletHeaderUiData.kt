package ru.belnolor.wallet.presentation.common.old.data

import ru.belnolor.design_system.components.chip_32.Chip32Data
import ru.belnolor.design_system.components.page_header.PageHeaderData
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.wallet.presentation.common.data.InverseSecondaryButtonData

/**
 * The old wallet header: page header, title, balance text, subtitle and chip come first (the
 * empty header passes them by position); the rest is filled only for loaded data.
 */
@Deprecated("")
data class OldWalletHeaderUiData(
    val pageHeaderData: PageHeaderData,
    val headerTitle: ComponentText,
    val headerTitleBalance: ComponentText,
    val headerSubTitle: ComponentText? = null,
    val headerTitleChip: Chip32Data,
    val headerAdditionalTitleChip: Chip32Data? = null,
    val headerButton: InverseSecondaryButtonData? = null,
    val headerSubTitleBalance: BalanceSubtitle? = null,
    val headerBonusIcon: ComponentIcon.Image? = null,
    val headerImage: ComponentIcon.Image? = null,
    val headerAdditionalItem: HeaderAdditional? = null,
) {
    data class BalanceSubtitle(
        val text: ComponentText,
        val textColor: ColorParams,
    )

    data class HeaderAdditional(
        val title: ComponentText,
        val icon: ComponentIcon.Image,
    )
}
