/*
 * Wraps FragmentManager transactions. Each function builds one transaction and hands it to
 * commitTransaction with this manager. Replacements allow reordering and accept a caller mutation,
 * and back-stack entries are named by fragment.toString() or the class name.
 */
package ru.belnolor.util.android.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kotlin.reflect.KClass

fun FragmentManager.addFragment(containerId: Int, fragment: Fragment) {
    addFragmentOptionalStack(containerId, fragment, false)
}

fun FragmentManager.addFragmentOptionalStack(
    containerId: Int, fragment: Fragment, addToStack: Boolean
) {
    beginTransaction()
        .add(containerId, fragment)
        .apply { if (addToStack) addToBackStack(fragment.toString()) }
        .commitTransaction(this)
}

fun FragmentManager.popBackStackSafely() {
    // Skipped silently once state is saved or the manager is destroyed, where a pop would
    // otherwise throw IllegalStateException.
    runIfStateNotSaved { popBackStackImmediate() }
}

fun FragmentManager.hasBackStack(): Boolean {
    return backStackEntryCount > 0
}

/**
 * Lists top-level fragments, each followed by all of its nested children.
 */
fun FragmentManager.getAllFragments(): List<Fragment> {
    val result = mutableListOf<Fragment>()
    for (fragment in fragments) {
        result.add(fragment)
        result.addAll(fragment.allChildFragments)
    }
    return result
}

fun FragmentManager.runIfStateNotSaved(available: () -> Unit) {
    if (!isStateSaved && !isDestroyed) {
        available.invoke()
    }
}

fun FragmentManager.removeFragmentById(containerId: Int) {
    // No-op when the container holds no fragment.
    findFragmentById(containerId)?.also { fragment ->
        removeFragment(fragment)
    }
}

fun FragmentManager.removeFragment(fragment: Fragment) {
    beginTransaction()
        .remove(fragment)
        .commitTransaction(this)
}

fun FragmentManager.replaceFragment(
    containerId: Int,
    fragment: Fragment,
    transactionMutate: FragmentTransaction.() -> Unit = {},
    addToStack: Boolean = false,
) {
    // Always commits with isNow = false.
    replaceFragmentInternal(
        containerId, fragment, transactionMutate, addToStack, isNow = false
    )
}

private fun FragmentManager.replaceFragmentInternal(
    containerId: Int,
    fragment: Fragment,
    transactionMutate: FragmentTransaction.() -> Unit,
    addToStack: Boolean,
    isNow: Boolean
) {
    beginTransaction()
        .replace(containerId, fragment)
        .apply {
            if (addToStack) {
                addToBackStack(fragment.toString())
            }
        }
        .setReorderingAllowed(true)
        .also { transaction -> transactionMutate(transaction) }
        .commitTransaction(this, isNow)
}

fun FragmentManager.replaceFragmentOfClass(
    containerId: Int,
    fragmentClass: KClass<out Fragment>,
    bundle: Bundle? = null
) {
    // The manager instantiates fragmentClass itself, with bundle as its arguments. No back-stack
    // entry is added.
    beginTransaction()
        .replace(containerId, fragmentClass.java, bundle)
        .commitTransaction(this)
}

/** Adds [fragment] tagged with its class name, so it can be found again by that tag. */
fun FragmentManager.addFragmentWithTag(containerId: Int, fragment: Fragment, addToBackStack: Boolean = false) {
    // The class name serves as both tag and back-stack name, so two instances of one class share a
    // tag.
    beginTransaction()
        .add(containerId, fragment, fragment.javaClass.name)
        .apply { if (addToBackStack) addToBackStack(fragment.javaClass.name) }
        .commitTransaction(this)
}
