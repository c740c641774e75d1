/*
 * Immutable snapshot of the packages screen: loading flag, action button state, both list contents
 * and pixel insets.
 */
package ru.belnolor.packages.presentation.state

import androidx.annotation.Px
import ru.belnolor.util.android.utils.recycler.AdapterItem

internal data class PackagesViewState(
    val loading: Boolean,
    val actionVisible: Boolean,
    val actionLabel: String,
    val namesUiData: List<AdapterItem>,
    val infoUiData: List<AdapterItem>,
    @Px
    val topInset: Int,
    @Px
    val bottomInset: Int,
)
