/*
 * Launches the picker activity from the intent its create factory builds and forwards the picker
 * start params.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.picker.navigation.PickerStartParams
import ru.belnolor.picker.ui.PickerActivity

class PickerStarterImpl : PickerStarter {

    override fun start(context: Context, params: PickerStartParams) {
        context.startActivity(PickerActivity.create(context, params))
    }
}
