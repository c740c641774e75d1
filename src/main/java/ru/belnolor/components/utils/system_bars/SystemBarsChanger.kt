/*
 * Tracks the registered status-bar and nav-bar views and applies appearance only from the most
 * recently added one of each kind. LinkedHashSet keeps insertion order, so lastOrNull is the
 * newest registration, and adding a view that is already present does not move it to the end.
 * Every add, remove or highlight call reapplies the last view's light flag and color. Removing the
 * last view hands control back to the one registered before it.
 */
package ru.belnolor.components.utils.system_bars

import ru.belnolor.components.view.NavBarView
import ru.belnolor.components.view.StatusBarView

class SystemBarsChanger {

    private val statusBarViews = LinkedHashSet<StatusBarView>()
    private val navBarViews = LinkedHashSet<NavBarView>()

    private fun updateNavBar() {
        val lastNavBar = navBarViews.lastOrNull()
        val attributes = lastNavBar?.appearance
        // With no registered view, or no appearance on it, nothing is applied.
        if (lastNavBar == null || attributes == null) return

        lastNavBar.setLight(attributes.isLight)
        // A highlighted nav bar takes highlightColor instead of the plain color.
        lastNavBar.setColor(
            if (lastNavBar.currentHighlight)
                attributes.highlightColor
            else
                attributes.color
        )
    }

    private fun updateStatusBar() {
        val lastStatusBar = statusBarViews.lastOrNull()
        val attributes = lastStatusBar?.appearance
        if (lastStatusBar == null || attributes == null) return

        lastStatusBar.setLight(attributes.isLight)
        lastStatusBar.setColor(attributes.color)
    }

    fun addNavBar(navBar: NavBarView) {
        navBarViews.add(navBar)
        updateNavBar()
    }

    fun removeNavBar(navBar: NavBarView) {
        navBarViews.remove(navBar)
        updateNavBar()
    }

    fun highlightNavBar(navBar: NavBarView, isHighlighted: Boolean) {
        // The flag is stored on the given view even when it is not the last one, and it takes
        // effect only once that view becomes the last.
        navBar.currentHighlight = isHighlighted
        updateNavBar()
    }

    fun addStatusBar(statusBar: StatusBarView) {
        statusBarViews.add(statusBar)
        updateStatusBar()
    }

    fun removeStatusBar(statusBar: StatusBarView) {
        statusBarViews.remove(statusBar)
        updateStatusBar()
    }

}
