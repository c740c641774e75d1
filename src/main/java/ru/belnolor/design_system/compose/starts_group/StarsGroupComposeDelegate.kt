/*
 * Adapter delegate for StarsGroupUiData items: draws a StarsGroup in AppTheme with padding from
 * the item, updates the shown mark locally on a click and passes the item id and mark to the
 * onClick given to the constructor.
 */
package ru.belnolor.design_system.compose.starts_group

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.components.stars_group.delegate.StarsGroupUiData
import ru.belnolor.design_system.compose.mappers.withComponentPadding
import ru.belnolor.design_system.compose.recycler.ComposeAdapterDelegate
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class StarsGroupComposeDelegate(
    onClick: (ClickData) -> Unit = {},
) : ComposeAdapterDelegate<StarsGroupUiData>() {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is StarsGroupUiData
    }

    // Set only from the constructor argument; the click lambda in BindContent reads it at click
    // time.
    private var onClick: (ClickData) -> Unit = onClick

    // Keyed remember: when the holder binds another item, the local copy restarts from the new
    // item's starsGroupData.
    @Composable
    override fun BindContent(data: StarsGroupUiData) {
        // Local copy so the selected mark is shown right away after a click
        var starsGroupData by remember(data) { mutableStateOf(data.starsGroupData) }
        AppTheme {
            StarsGroup(
                data = starsGroupData,
                modifier = Modifier.withComponentPadding(data.padding),
                onClick = { mark ->
                    starsGroupData = starsGroupData.copy(mark = mark)
                    onClick.invoke(ClickData(data.id, mark))
                },
            )
        }
    }
}
