package ru.belnolor.util.android.extensions

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Commits now or later as isNow says. After the manager's state is saved the commit is allowed to
 * lose state instead of throwing; a destroyed manager drops the transaction.
 */
fun FragmentTransaction.commitTransaction(fragmentManager: FragmentManager, isNow: Boolean = false) {
    if (fragmentManager.isDestroyed) return
    val allowStateLoss = fragmentManager.isStateSaved
    when {
        isNow && allowStateLoss -> commitNowAllowingStateLoss()
        isNow -> commitNow()
        allowStateLoss -> commitAllowingStateLoss()
        else -> commit()
    }
}
