package ru.belnolor.wallet.presentation.common.data

import ru.belnolor.util.android.utils.recycler.UiData

data class WalletLoadStubUiData(
    val id: String,
    val isLoading: Boolean
) : UiData {
    /**
     * isLoading is not part of the id, so both states count as the same item.
     */
    override val itemId: String get() {
        return id
    }
}
