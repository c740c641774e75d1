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
 * Returns null when the extra is missing or not Serializable.
 */
fun Activity.getParamsFromActivity(): Serializable? = intent?.getSerializableExtra("params") as? Serializable

fun Intent.getParamsFromIntent(): Serializable? = getSerializableExtra("params") as? Serializable

fun Fragment.getParamsFromFragment(): Serializable? = arguments?.getSerializable("params") as? Serializable

inline fun Activity.withParams(result: (Serializable) -> Unit) {
    // Finishes the activity when params are absent; otherwise passes them on.
    getParamsFromActivity()?.let { result(it) } ?: finish()
}

fun Intent.putParams(params: Serializable?) = putExtra("params", params)

/**
 * A null receiver still yields a bundle, with "params" mapped to null.
 */
fun Serializable?.paramsToBundle(): Bundle = bundleOf("params" to this)
