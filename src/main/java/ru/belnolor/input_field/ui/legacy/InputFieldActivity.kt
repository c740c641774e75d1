/*
 * Hosts the legacy input screen. A caller builds an intent that carries the start params, and on
 * creation the activity passes those same params on as the bundle of the fragment it places in its
 * container.
 */
package ru.belnolor.input_field.ui.legacy

import android.content.Context
import android.content.Intent
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.input_field.R
import ru.belnolor.input_field.navigation.InputFieldStartParams
import ru.belnolor.util.android.extensions.replaceFragmentOfClass

class InputFieldActivity : DeliBaseActivity(R.layout.a) {

    companion object {

        fun createIntent(context: Context, params: InputFieldStartParams) =
            Intent(context, InputFieldActivity::class.java).putParams(params)
    }

    override fun onInitialCreate() {
        super.onInitialCreate()

        withParams<InputFieldStartParams> { openFragment(it) }
    }

    private fun openFragment(params: InputFieldStartParams) {
        // The bundle is what the fragment later reads back through getParams to build its view
        // model.
        supportFragmentManager.replaceFragmentOfClass(
            containerId = R.id.e,
            fragmentClass = InputFieldFragment::class,
            bundle = params.paramsToBundle(),
        )
    }
}
