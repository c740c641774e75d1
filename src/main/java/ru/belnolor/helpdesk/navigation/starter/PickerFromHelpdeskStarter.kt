/*
 * Opens the image picker for the helpdesk with the given start params.
 */
package ru.belnolor.helpdesk.navigation.starter

import android.content.Context
import ru.belnolor.picker.navigation.PickerStartParams

interface PickerFromHelpdeskStarter {
    fun start(context: Context, params: PickerStartParams)
}
