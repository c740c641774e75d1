/*
 * Shows a modal dialog that cannot be cancelled, with its title taken from the start params and a
 * fixed subtitle, and finishes the activity from the dialog's action handling. The dialog plugin
 * is created lazily against this activity and registered as its only screen plugin. finish is
 * overridden so that leaving the screen plays a custom exit animation instead of the default one.
 */
package ru.belnolor.helpdesk.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.presentation.success.HelpdeskSuccessStartParams
import ru.belnolor.belnolor_core.R as CoreR

class HelpdeskSuccessActivity : DeliBaseActivity(R.layout.a) {

    private val dialogPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { this@HelpdeskSuccessActivity },
            style = DialogStyle.Modal,
            cancelable = false
        )
    }

    override val screenPlugins get() = listOf(dialogPlugin)

    override fun finish() {
        super.finish()
        // This runs after super.finish, giving the returning screen no enter animation (0) and
        // this one the core exit animation.
        overridePendingTransition(0, CoreR.anim.a)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title comes from HelpdeskSuccessStartParams, so createIntent must be given params
        // for the dialog to have its title.
        withParams<HelpdeskSuccessStartParams> {
            dialogPlugin.showDialog(
                data = DialogData.createTitledDialog(
                    title = it.title,
                    subTitle = getString(R.string.g)
                ),
                clickAction = { data ->
                    data.id.handleActionId { finish() }
                }
            )
        }
    }

    companion object {

        fun createIntent(
            context: Context,
            params: HelpdeskSuccessStartParams
        ): Intent = Intent(context, HelpdeskSuccessActivity::class.java).putParams(params)

    }

}
