/*
 * Launches the input field activity and forwards the caller's start params into the intent that
 * the activity builds.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.input_field.navigation.InputFieldStartParams
import ru.belnolor.input_field.ui.legacy.InputFieldActivity

class InputFieldStarterImpl : InputFieldStarter {

    override fun start(context: Context, params: InputFieldStartParams) {
        context.startActivity(InputFieldActivity.createIntent(context, params))
    }
}
