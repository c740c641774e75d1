/*
 * Provides Fragment shortcuts for resources, the context, the "params" argument, and a flattened
 * list of nested child fragments.
 */
package ru.belnolor.util.android.extensions

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

@ColorInt
fun Fragment.getFragmentColor(@ColorRes resId: Int): Int {
    // requireContext throws when the fragment isn't attached.
    return requireContext().getColorCompat(resId)
}

inline fun Fragment.withContext(ctx: (Context) -> Unit) {
    // The block runs only while the fragment has a context.
    getContext()?.let(ctx)
}

/**
 * Null when there are no arguments or no "params" entry.
 */
val Fragment.params get() = arguments?.getSerializable("params")

val Fragment.allChildFragments: List<Fragment>
    get() {
        val result = mutableListOf<Fragment>()
        // Walks children depth-first, each child before its own descendants. If A holds B and B
        // holds C, A yields [B, C]. Fragments that aren't added contribute no children.
        if (this.isAdded) {
            val childFragments = childFragmentManager.fragments
            for (childFragment in childFragments) {
                result.add(childFragment)
                result.addAll(childFragment.allChildFragments)
            }
        }
        return result
    }

fun Fragment.getFragmentDimenPixelSize(@DimenRes id: Int): Int {
    return resources.getDimensionPixelSize(id)
}
