/*
 * Defines shared UI actions: a back action and a click action carrying optional ClickData.
 */
package ru.belnolor.design_system.compose.common

import androidx.compose.runtime.Stable
import ru.belnolor.util.android.utils.recycler.ClickData

@Stable
sealed interface CommonUiActions : UiAction {

    data object Back : CommonUiActions

    data class Click(val clickData: ClickData?) : CommonUiActions
}
