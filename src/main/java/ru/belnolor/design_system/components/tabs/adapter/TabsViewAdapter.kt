package ru.belnolor.design_system.components.tabs.adapter

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import ru.belnolor.design_system.components.tabs.Tab
import ru.belnolor.design_system.components.tabs.TabData

/**
 * Fills a tab layout with one [Tab] per [TabData]; a tap selects the tab, moves the pager to its
 * page and reports its data.
 */
class TabsViewAdapter(
    private val tabLayout: () -> TabLayout,
    private val viewPager: () -> ViewPager2?,
    private val onTabClick: (TabData) -> Unit,
) {

    fun submit(tabs: List<TabData>, selectedTabId: String?) {
        val layout = tabLayout()
        layout.removeAllTabs()
        tabs.forEachIndexed { index, data ->
            val view = Tab(layout.context).apply { setData(data) }
            val tab = layout.newTab().setCustomView(view)
            view.setOnClickListener {
                tab.select()
                viewPager()?.currentItem = index
                onTabClick(data)
            }
            layout.addTab(tab, data.id == selectedTabId)
        }
    }
}
