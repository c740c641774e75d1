package ru.belnolor.core.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import java.io.Serializable

/**
 * Start params as fragment arguments, under the "params" key that getParams reads back.
 */
fun Serializable.toBundle(): Bundle = bundleOf("params" to this)

/** The same arguments bundle, for callers that pass the params in. */
fun paramsToBundle(params: Serializable): Bundle = params.toBundle()
