/*
 * Provides Context shortcuts for resources, bitmaps, the keyboard, and launching system or
 * external screens. Most launchers catch failures and either swallow them or report them as a
 * Boolean. restartApp ends the current process.
 */
package ru.belnolor.util.android.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import kotlin.system.exitProcess

fun Context.getColorCompat(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun Context.drawableResToBitmap(resId: Int): Bitmap {
    // The !! throws when the resource can't be loaded. Drawables without an intrinsic size report
    // -1, which makes createBitmap throw.
    val drawable = AppCompatResources.getDrawable(this, resId)!!
    val bmp = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val canvas = Canvas(bmp)
    drawable.draw(canvas)
    return bmp
}

/**
 * Returns null instead of throwing when the drawable is missing. The bounds come from the canvas,
 * which equals the intrinsic size.
 */
fun Context.drawableToBitmap(@DrawableRes id: Int): Bitmap? {
    return ContextCompat.getDrawable(this, id)?.let { drawable ->
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        bitmap
    }
}

fun Context.getCameraManager(): CameraManager? {
    return ContextCompat.getSystemService(this, CameraManager::class.java)
}

fun Context.getDimenPixelSize(@DimenRes id: Int): Int {
    return resources.getDimensionPixelSize(id)
}

fun Context.hasCameraFlash(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}

fun Context.hideKeyboard(view: View) {
    // Does nothing when the receiver isn't an Activity, or when the view has no window token.
    if (this is Activity) {
        // чтобы удостовериться, что окно с виджетом открыто
        view.windowToken
            ?.let { windowToken ->
                val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
    }
}

/**
 * Tries three launches in order. The web URL goes only to the Play Store package, then the market:
 * URI goes to any handler, then the web URL goes to any browser. Only ActivityNotFoundException is
 * caught, so a failure of the last attempt propagates. Returns the receiver.
 */
fun Context.openPlayStore(): Context {
    val appId = packageName
    val customTabsUri = Uri.parse("https://play.google.com/store/apps/details?id=$appId")
    val playStoreAppUri = Uri.parse("market://details?id=$appId")
    try {
        val customTabsIntent = Intent(Intent.ACTION_VIEW).apply {
            data = customTabsUri
            setPackage("com.android.vending")
        }
        startActivity(customTabsIntent)
    } catch (e: ActivityNotFoundException) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, playStoreAppUri))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, customTabsUri))
        }
    }
    return this
}

fun Context.openAppSettings() {
    val intent = Intent().apply {
        action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
    // Any failure to start settings is swallowed.
    runCatching { startActivity(intent) }
}

fun Context.openLink(link: String): Boolean {
    return kotlin.runCatching {
        val uri = Uri.parse(link)
        val url = if (uri.scheme == null) "http://$link" else link
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    }.getOrElse {
        false
    }
}

fun Context.openLocationSettings() {
    runCatching { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
}

fun Context.restartApp() {
    val packageManager: PackageManager = packageManager
    val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
    val componentName: ComponentName? = intent?.component
    // makeRestartActivityTask builds an intent that clears the existing task and starts the given
    // activity as a new task root.
    val mainIntent: Intent = Intent.makeRestartActivityTask(componentName)
    startActivity(mainIntent)
    // The activity is started before the process exits, so the relaunch comes up in a fresh
    // process.
    exitProcess(0)
}

fun Context.showKeyboard(view: View) {
    if (this is Activity) {
        view.windowToken?.let {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, 0)
        }
    }
}

/**
 * Only ActivityNotFoundException maps to false. Other exceptions propagate.
 */
fun Context.startActivitySafely(intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (ex: ActivityNotFoundException) {
        false
    }
}

fun Context.dialPhone(phone: String) {
    val callIntent = Intent(Intent.ACTION_DIAL)
    // ACTION_DIAL only opens the dialer with the number filled in. The phone text goes into the
    // URI as given.
    callIntent.data = Uri.parse("tel:$phone")
    runCatching { startActivity(callIntent) }
}
