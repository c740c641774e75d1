/*
 * Three singleton states passed to DeliToolbar.setSearchState.
 */
package ru.belnolor.components.toolbar

sealed class DeliToolbarSearchState {
    object Gone: DeliToolbarSearchState()
    object Collapsed: DeliToolbarSearchState()
    object Expanded: DeliToolbarSearchState()
}
