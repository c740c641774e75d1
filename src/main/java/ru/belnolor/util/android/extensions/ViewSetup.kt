package ru.belnolor.util.android.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

/** Stretches the view to its parent's width, keeping its height. */
fun View.matchParentWidth() {
    val params = layoutParams ?: ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams = params
}

/** The outline follows the background, so clipToOutline trims the content to its shape. */
fun View.prepareView() {
    outlineProvider = ViewOutlineProvider.BACKGROUND
}

/** The same padding on all four sides. */
fun View.setPaddings(padding: Int) = setPadding(padding, padding, padding, padding)

/** Calls [action] with the index and tab of every tab, in order. */
fun TabLayout.forEachTab(action: (index: Int, tab: TabLayout.Tab) -> Unit) {
    for (index in 0 until tabCount) getTabAt(index)?.let { action(index, it) }
}

/** Hands the top system-bar inset of the binding's root to [result] whenever it changes. */
fun ViewBinding.applyInsets(result: (topInset: Int) -> Unit) =
    root.setSystemBarsInsetsListener { result(it.top) }
