/*
 * Wraps a Tabs widget inflated from a layout. It links the tabs to a ViewPager2, feeds them
 * TabsData, and turns their tab clicks into ClickData for the caller.
 */
package ru.belnolor.design_system.components.page_header_tabs

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.tabs.Tabs
import ru.belnolor.design_system.components.tabs.TabsData
import ru.belnolor.design_system.components.tabs.TabsStyle
import ru.belnolor.design_system.databinding.ViewPageHeaderTabsExtraBinding
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.recycler.ClickData

class PageHeaderTabsExtra(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflation has to happen before the binding is first read, because bind looks up the tabs
     * view among the inflated children.
     */
    init {
        inflateLayout(R.layout.view_page_header_tabs_extra)
    }

    private val viewBinding by viewBinding(ViewPageHeaderTabsExtraBinding::bind)

    val tabLayout: Tabs
        get() = viewBinding.tabs

    fun attachViewPager(
        viewPager: ViewPager2,
        tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy,
    ) {
        viewBinding.tabs.setViewPager(viewPager)
        // TabLayoutMediator.attach throws if the ViewPager2 has no adapter yet, so the adapter
        // must be set before this call; the strategy then configures each tab.
        TabLayoutMediator(viewBinding.tabs, viewPager, tabConfigurationStrategy).attach()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplied on every attach, so a style set through tabLayout before attachment is
        // replaced by the default.
        viewBinding.tabs.setStyle(TabsStyle.createDefault())
    }

    fun setData(data: TabsData) {
        viewBinding.tabs.setData(data)
    }

    fun setTabClickListener(clickAction: (ClickData) -> Unit) {
        // The clicked item's id and the item itself are packed into ClickData for the caller.
        viewBinding.tabs.setTabClickListener { data ->
            clickAction(ClickData(data.id, data))
        }
    }
}
