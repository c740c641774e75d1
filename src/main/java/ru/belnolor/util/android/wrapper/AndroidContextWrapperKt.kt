/*
 * Extension that wraps any Context in an AndroidContextWrapper, typed as Wrapper.
 */
package ru.belnolor.util.android.wrapper

import android.content.Context

import ru.belnolor.util.wrapper.Wrapper

fun Context.toWrapper(): Wrapper = AndroidContextWrapper(this)
