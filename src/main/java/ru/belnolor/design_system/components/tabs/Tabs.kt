/*
 * A TabLayout whose tabs come from a TabsViewAdapter, which is created lazily on the first
 * setData. The adapter gets lambdas that return this layout, the current ViewPager2 and a
 * forwarder to the click listener. Because of that, setViewPager and setTabClickListener may be
 * called before or after setData, and their current values are read when the adapter invokes them.
 * setStyle separately applies the background, shadow and indicator settings.
 */
package ru.belnolor.design_system.components.tabs

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import ru.belnolor.design_system.ConfigurationDs
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.tabs.adapter.TabsViewAdapter
import ru.belnolor.util.android.extensions.getColorCompat
import ru.belnolor.util.android.extensions.getFloatDimen
import ru.belnolor.util.android.extensions.getIntDimen
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.utils.drawable.buildDrawable

class Tabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TabLayout(context, attrs) {

    private var viewPager: ViewPager2? = null
    private var tabClickListener: ((TabData) -> Unit)? = null

    /**
     * These dimensions are resolved on first use, which only happens inside setStyle.
     */
    private val elevation32 by lazy { getFloatDimen(R.dimen.elevation_32) }
    private val size48 by lazy { getIntDimen(R.dimen.size_48) }

    private val tabsAdapter by lazy {
        TabsViewAdapter(
            { this },
            { viewPager },
            { data -> tabClickListener?.invoke(data) }
        )
    }


    init {
        inflateLayout(R.layout.component_tabs)
    }

    fun setViewPager(pager: ViewPager2) {
        viewPager = pager
    }

    fun setData(data: TabsData) {
        tabsAdapter.submit(data.tabs, data.selectedTabId)
    }

    fun setStyle(style: TabsStyle) {
        background = buildDrawable(style.background)

        // Without a shadow, elevation is reset to zero, so a later style can switch a shadow off.
        elevation = if (style.hasShadow) elevation32 else 0f

        // The indicator colour comes from ConfigurationDs.isDarkTheme at the moment setStyle runs,
        // not from style.indicator. A later theme change needs another setStyle call.
        setSelectedTabIndicatorColor(resolveSelectedIndicatorColor())
        setSelectedTabIndicator(buildDrawable(style.indicator))

        tabRippleColor = null
        isTabIndicatorFullWidth = true
        // The indicator is as tall as the size_48 dimension, and with full width set above it
        // spans the whole tab.
        setSelectedTabIndicatorHeight(size48)
    }

    fun setTabClickListener(listener: (TabData) -> Unit) {
        tabClickListener = listener
    }

    private fun resolveSelectedIndicatorColor(): Int {
        return if (ConfigurationDs.isDarkTheme()) context.getColorCompat(R.color.selectedOnDark)
        else context.getColorCompat(R.color.selectedOnLight)
    }
}
