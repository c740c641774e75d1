/*
 * Starts the picker from the debug screen with the given start params.
 */
package ru.belnolor.debug.navigation.starter

import android.content.Context
import ru.belnolor.picker.navigation.PickerStartParams

interface PickerFromDebugStarter {
    fun start(context: Context, params: PickerStartParams)
}
