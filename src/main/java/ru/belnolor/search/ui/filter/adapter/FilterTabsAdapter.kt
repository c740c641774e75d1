/*
 * Writes page titles onto the tabs of a TabLayout obtained through parentProvider on each call. It
 * reuses a tab's existing FilterTabView, or installs a new one when the tab has another custom
 * view or none.
 */
package ru.belnolor.search.ui.filter.adapter

import com.google.android.material.tabs.TabLayout
import ru.belnolor.search.presentation.filter.data.FilterPageUiData
import ru.belnolor.search.ui.filter.view.FilterTabView
import ru.belnolor.util.android.extensions.forEachTab

internal class FilterTabsAdapter(private val parentProvider: () -> TabLayout) {

    fun bindTabs(data: List<FilterPageUiData>) {
        val tabLayout = parentProvider.invoke()
        // A tab whose index has no entry in data keeps its current custom view and text.
        tabLayout.forEachTab { index, tab ->
            data.getOrNull(index)?.let { tabData ->
                val tabView = tab.customView as? FilterTabView
                if (tabView != null) {
                    tabView.text = tabData.title
                } else {
                    tab.customView = null
                    tab.customView = FilterTabView(tabLayout.context)
                        .also { it.text = tabData.title }
                }
            }
        }
    }
}
