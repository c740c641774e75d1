/*
 * Immutable snapshot of the write screen, holding header texts and icon, the loading flag, whether
 * attach and send are enabled, and the rows for attached files.
 */
package ru.belnolor.helpdesk.presentation.write

import androidx.annotation.DrawableRes
import ru.belnolor.util.android.utils.recycler.UiData

data class HelpdeskWriteViewState(
    val title: String,
    val subtitle: String,
    val hint: String,
    @DrawableRes val icon: Int,
    val loading: Boolean,
    val attachAvailable: Boolean,
    val sendAvailable: Boolean,
    val attachmentsUiData: List<UiData>
)
