/*
 * Extends the page header with a row of tabs placed in its extra slot. Header data goes to the
 * parent, while tab data, tab click handling and ViewPager2 linking are passed through to a single
 * PageHeaderTabsExtra instance.
 */
package ru.belnolor.design_system.components.page_header_tabs

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import ru.belnolor.design_system.components.page_header.PageHeader
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.tabs.Tabs
import ru.belnolor.util.android.utils.recycler.ClickData

class PageHeaderTabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : PageHeader(context, attrs) {

    /**
     * Built on first use, so calls to setData or attachViewPager made before attachment already
     * reach the same instance that is installed later.
     */
    private val vExtra by lazy { PageHeaderTabsExtra(context) }

    val tabLayout: Tabs
        get() = vExtra.tabLayout

    fun attachViewPager(
        viewPager: ViewPager2,
        tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy,
    ) {
        vExtra.attachViewPager(viewPager, tabConfigurationStrategy)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach to a window and hands the same extra view to setExtraView each
        // time.
        setExtraView(vExtra)
    }

    fun setData(data: PageHeaderTabsData) {
        super.setData(data.pageHeaderData)
        vExtra.setData(data.tabsData)
    }

    fun setTabClickListener(clickAction: (ClickData) -> Unit) {
        vExtra.setTabClickListener(clickAction)
    }
}
