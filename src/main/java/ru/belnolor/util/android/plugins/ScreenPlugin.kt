/*
 * Marks a lifecycle observer that plugs into a screen's lifecycle events.
 */
package ru.belnolor.util.android.plugins

import androidx.lifecycle.DefaultLifecycleObserver

interface ScreenPlugin : DefaultLifecycleObserver
