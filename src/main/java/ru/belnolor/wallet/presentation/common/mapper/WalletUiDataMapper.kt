package ru.belnolor.wallet.presentation.common.mapper

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.presentation.common.data.WalletHeaderUiData
import ru.belnolor.wallet.presentation.common.data.WalletScreenData

/**
 * Maps the wallet's combined screen state to what the wallet screen shows: its header and rows.
 */
interface WalletUiDataMapper {

    fun mapHeader(screenDataState: ScreenState<WalletScreenData>): WalletHeaderUiData

    fun mapScreenItems(screenDataState: ScreenState<WalletScreenData>): List<UiData>
}
