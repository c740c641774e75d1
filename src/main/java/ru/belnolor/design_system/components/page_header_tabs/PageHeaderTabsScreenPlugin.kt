package ru.belnolor.design_system.components.page_header_tabs

import android.view.View
import androidx.lifecycle.LifecycleOwner
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Ties a tab's list to the shared tabs header while the tab is started, so the header lifts as
 * that list scrolls. Both views are looked up when the screen starts.
 */
class PageHeaderTabsScreenPlugin(
    private val header: () -> PageHeaderTabs?,
    private val scrollingView: () -> View?,
) : ScreenPlugin {

    override fun onStart(owner: LifecycleOwner) {
        header()?.setLiftOnScrollTargetView(scrollingView())
    }

    override fun onStop(owner: LifecycleOwner) {
        header()?.setLiftOnScrollTargetView(null)
    }
}
