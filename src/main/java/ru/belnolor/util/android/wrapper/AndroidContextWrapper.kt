/*
 * Wraps an Android Context, so unwrap gives back that same Context.
 */
package ru.belnolor.util.android.wrapper

import android.content.Context

class AndroidContextWrapper(context: Context) : AbstractWrapper<Context>(context)
