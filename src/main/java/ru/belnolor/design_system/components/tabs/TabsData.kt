/*
 * Holds the tabs to show and the optional id of the tab to select.
 */
package ru.belnolor.design_system.components.tabs

data class TabsData(
    val tabs: List<TabData>,
    val selectedTabId: String? = null,
)
