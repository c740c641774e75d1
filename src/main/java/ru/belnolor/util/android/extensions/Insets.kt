package ru.belnolor.util.android.extensions

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import ru.belnolor.util.android.utils.insets_manager.InsetsManagerConfig

fun WindowInsetsCompat.getStatusBarsInsets(): Insets = f(WindowInsetsCompat.Type.c())

fun WindowInsetsCompat.getNavigationBarsInsets(): Insets = f(WindowInsetsCompat.Type.h())

/**
 * The listener setters delegate to InsetsManagerConfig.manager; none of them registers on the view
 * directly, so the manager decides how insets are delivered.
 */
fun View.setStatusBarInsetsListener(result: (insets: WindowInsetsCompat) -> Unit) =
    InsetsManagerConfig.manager.setStatusBarInsetsListener(this, result)

fun WindowInsetsCompat.getSystemBarsInsets(): Insets = f(WindowInsetsCompat.Type.i())

fun View.setNavigationBarInsetsListener(result: (insets: WindowInsetsCompat) -> Unit) =
    InsetsManagerConfig.manager.setNavigationBarInsetsListener(this, result)

fun View.setImeInsetsListener(result: (insets: WindowInsetsCompat) -> Unit) =
    InsetsManagerConfig.manager.setImeInsetsListener(this, result)

fun View.setSystemBarsInsetsListener(result: (insets: WindowInsetsCompat) -> Unit) =
    InsetsManagerConfig.manager.setSystemBarsInsetsListener(this, result)
