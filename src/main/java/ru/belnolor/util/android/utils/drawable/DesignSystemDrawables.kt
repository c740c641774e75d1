package ru.belnolor.util.android.utils.drawable

import android.graphics.drawable.Drawable
import android.view.View

// The design system's components build their backgrounds under these names too.
fun View.createDrawable(params: DrawableParams): Drawable = buildDrawable(params)

fun View.backgroundDrawable(params: DrawableParams): Drawable = buildDrawable(params)

fun View.toBackgroundDrawable(params: DrawableParams?): Drawable? = params?.let(::buildDrawable)
