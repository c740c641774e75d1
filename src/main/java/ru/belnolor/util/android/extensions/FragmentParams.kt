package ru.belnolor.util.android.extensions

import androidx.fragment.app.Fragment

/**
 * The start params put into the fragment's arguments under "params" (see core's
 * paramsToBundle). Throws if the arguments are missing or hold another type.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.getParams(): T = requireArguments().getSerializable("params") as T

/** The fragment's start params; throws when the fragment was created without them. */
fun <T> Fragment.requireParams(): T = getParams()
