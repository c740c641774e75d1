package ru.belnolor.design_system.components.expandable_list.delegate

import androidx.compose.runtime.Composable
import ru.belnolor.design_system.components.expandable_list.view.ExpandableListUIData
import ru.belnolor.design_system.compose.list_expandable.ExpandableList
import ru.belnolor.design_system.compose.list_expandable.ExpandableListUiData
import ru.belnolor.design_system.compose.recycler.ComposeAdapterDelegate
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Draws ExpandableListUIData items with the Compose ExpandableList; the first item flagged
 * isExpanded opens at first. The Compose list reports no taps, so clickAction is kept for the
 * shared delegate set only.
 */
class ExpandableListListViewDelegate(
    private val clickAction: (ClickData) -> Unit,
) : ComposeAdapterDelegate<ExpandableListUIData>() {

    override fun isForViewType(uiData: UiData) = uiData is ExpandableListUIData

    @Composable
    override fun BindContent(data: ExpandableListUIData) {
        AppTheme {
            ExpandableList(
                ExpandableListUiData(
                    items = data.items.map { ExpandableListUiData.Item(it.title, it.content.value) },
                    initialExpandedIndex = data.items.indexOfFirst { it.isExpanded }.takeIf { it >= 0 },
                )
            )
        }
    }
}
