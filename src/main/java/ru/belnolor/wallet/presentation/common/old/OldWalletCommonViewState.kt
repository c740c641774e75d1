/*
 * What the old wallet fragment renders for each state: the header data, the list rows, and the two
 * flags that lock its bottom sheet.
 */
package ru.belnolor.wallet.presentation.common.old

import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.presentation.common.old.data.OldWalletHeaderUiData

@Deprecated("")
data class OldWalletCommonViewState(
    val uiData: OldWalletHeaderUiData,
    val items: List<UiData>,
    val isLoading: Boolean,
    val isPeeking: Boolean,
)
