/*
 * Helpers that pass one Serializable through Intent extras or fragment arguments under the single
 * "params" key, read it back with a type check, and finish the activity when it is absent.
 */
package ru.belnolor.core.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.io.Serializable

fun Activity.finishIfNoParams(params: Serializable?) {
    if (params == null) finish()
}

/**
 * Returns null when the extra is missing or not a T.
 */
inline fun <reified T : Serializable> Activity.getParamsFromActivity(): T? = intent?.getSerializableExtra("params") as? T

inline fun <reified T : Serializable> Intent.getParamsFromIntent(): T? = getSerializableExtra("params") as? T

inline fun <reified T : Serializable> Fragment.getParamsFromFragment(): T? = arguments?.getSerializable("params") as? T

inline fun <reified T : Serializable> Activity.withParams(result: (T) -> Unit) {
    // Finishes the activity when the extra is missing or of another type, so result runs only with
    // a value of type T.
    getParamsFromActivity<T>()?.let { result(it) } ?: finish()
}

fun Intent.putParams(params: Serializable?) = putExtra("params", params)

fun Serializable?.paramsToBundle(): Bundle = bundleOf("params" to this)
