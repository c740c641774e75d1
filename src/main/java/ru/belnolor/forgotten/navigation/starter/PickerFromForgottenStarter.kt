/*
 * Opens the image picker from a context for the report's photos.
 */
package ru.belnolor.forgotten.navigation.starter

import android.content.Context
import ru.belnolor.picker.navigation.PickerStartParams

interface PickerFromForgottenStarter {
    fun start(context: Context, params: PickerStartParams)
}
