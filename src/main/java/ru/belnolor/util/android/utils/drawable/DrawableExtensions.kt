package ru.belnolor.util.android.utils.drawable

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A state-aware background built by [DrawableBuilder] with this view's context.
 */
fun View.buildDrawable(params: DrawableParams): Drawable = DrawableBuilder.build(context, params)
