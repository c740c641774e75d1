/*
 * Fragment helpers: performTransaction hides a SheetFragment first when it is the first
 * non-NavHost child and runs the action afterwards, and removeFromParent detaches the fragment
 * from its parent manager, discarding any thrown exception.
 */
package ru.belnolor.core.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ru.belnolor.core.ui.sheet.SheetFragment
import ru.belnolor.util.android.extensions.getAllFragments
import ru.belnolor.util.android.extensions.removeFragment

fun Fragment.performTransaction(transaction: () -> Unit) {
    val visibleFragment = childFragmentManager.getAllFragments()
        .filterNot { it is NavHostFragment }
        .firstOrNull()

    if (visibleFragment is SheetFragment) {
        visibleFragment.hide { transaction.invoke() }
    } else {
        transaction.invoke()
    }
}

fun Fragment.removeFromParent() {
    runCatching {
        parentFragmentManager.removeFragment(this)
    }
}
