package ru.belnolor.design_system.compose.page_header_tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.belnolor.design_system.components.page_header_tabs.PageHeaderTabsData
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.theme.AppTheme

sealed interface PageHeaderTabsAction : UiAction {
    /** The tab [item] became the selected one, by a click or by paging to it. */
    data class Click(val item: Item) : PageHeaderTabsAction

    data class Item(val index: Int, val data: TabData)
}

/**
 * Compose form of PageHeaderTabs: the header title and, while [isContent], the tabs of
 * [PageHeaderTabsData.tabsData] kept in step with [pagerState]. Callers give the data also as
 * [mode] and the pager state as [select].
 */
@Composable
fun PageHeaderTabs(
    data: PageHeaderTabsData? = null,
    modifier: Modifier = Modifier,
    isContent: Boolean = true,
    pagerState: PagerState? = null,
    onAction: (UiAction) -> Unit,
    mode: PageHeaderTabsData? = null,
    select: PagerState? = null,
) {
    val data = requireNotNull(data ?: mode)
    val pagerState = requireNotNull(pagerState ?: select)
    val scope = rememberCoroutineScope()
    val tabs = data.tabsData.tabs
    Column(modifier = modifier) {
        data.pageHeaderData.title?.expanded?.let { title ->
            Text(
                text = title.value,
                style = AppTheme.typography.headlineLarge,
                color = AppTheme.color.textPrimary,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            )
        }
        if (isContent && tabs.isNotEmpty()) {
            TabRow(selectedTabIndex = pagerState.currentPage.coerceIn(tabs.indices)) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = index == pagerState.currentPage,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = {
                            val badge = tab.badge?.count?.takeIf { it > 0 }
                            Text(if (badge == null) tab.text.value else "${tab.text.value} $badge")
                        },
                    )
                }
            }
            // The pager opens on the selected tab; from then on the selection follows the pager.
            LaunchedEffect(pagerState) {
                val selected = tabs.indexOfFirst { it.id == data.tabsData.selectedTabId }
                if (selected > 0) pagerState.scrollToPage(selected)
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    tabs.getOrNull(page)?.let { onAction(PageHeaderTabsAction.Click(PageHeaderTabsAction.Item(page, it))) }
                }
            }
        }
    }
}
