/*
 * Checks location permission on a Context; a grant of either fine or coarse access counts, and the
 * second function only forwards to the first.
 */
package ru.belnolor.deli_dgis.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * True when fine or coarse location access is granted.
 */
fun Context.hasLocationPermission(): Boolean =
    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

fun Context.isLocationPermitted(): Boolean = hasLocationPermission()
