/*
 * Contract for a host that controls the drawer's open and locked state, loading indicator and
 * status-bar colour.
 */
package ru.belnolor.drawer.ui

import androidx.annotation.ColorRes

interface DrawerOwner {

    fun isOpened(): Boolean

    fun setStatusBarColor(@ColorRes colorRes: Int)

    fun setOpened(isOpened: Boolean)

    fun setOpenedListener(listener: (Boolean) -> Unit)

    fun setLoading(loading: Boolean)

    fun setLocked(locked: Boolean)
}
