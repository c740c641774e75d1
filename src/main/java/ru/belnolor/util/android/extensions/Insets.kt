/*
 * Extensions that pull one inset type (status bars, navigation bars or system bars) out of
 * WindowInsetsCompat as an Insets value. The View listener setters pass the view and the callback
 * on to whatever manager InsetsManagerConfig.getManager() returns at call time. The two properties
 * build a fresh WindowInsetsCompat that holds only one type, so code reading other types from it
 * gets no values from the source insets.
 */
package ru.belnolor.util.android.extensions

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import ru.belnolor.util.android.utils.insets_manager.InsetsManagerConfig

fun WindowInsetsCompat.getStatusBarsInsets(): Insets = getInsets(WindowInsetsCompat.Type.statusBars())

fun WindowInsetsCompat.getNavigationBarsInsets(): Insets = getInsets(WindowInsetsCompat.Type.navigationBars())

fun View.setStatusBarInsetsListener(result: (insets: Insets) -> Unit) =
    InsetsManagerConfig.getManager().setStatusBarInsetsListener(this, result)

/**
 * The systemBars type combines the status bars, navigation bars and caption bar, so this returns
 * their combined extent on each side.
 */
fun WindowInsetsCompat.getSystemBarsInsets(): Insets = getInsets(WindowInsetsCompat.Type.systemBars())

/**
 * Unlike the other setters, this callback receives the whole WindowInsetsCompat rather than a
 * single Insets value, so the caller decides which types to read.
 */
fun View.setNavigationBarInsetsListener(result: (insets: WindowInsetsCompat) -> Unit) =
    InsetsManagerConfig.getManager().setNavigationBarInsetsListener(this, result)

fun View.setImeInsetsListener(result: (insets: Insets) -> Unit) =
    InsetsManagerConfig.getManager().setImeInsetsListener(this, result)

fun View.setSystemBarsInsetsListener(result: (insets: Insets) -> Unit) =
    InsetsManagerConfig.getManager().setSystemBarsInsetsListener(this, result)

/**
 * These insets with only the status bars kept.
 */
val WindowInsetsCompat.statusBarsInsets: WindowInsetsCompat
    get() = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.statusBars(), getStatusBarsInsets())
        .build()

/**
 * These insets with only the navigation bars kept.
 */
val WindowInsetsCompat.navigationBarsInsets: WindowInsetsCompat
    get() = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.navigationBars(), getNavigationBarsInsets())
        .build()
