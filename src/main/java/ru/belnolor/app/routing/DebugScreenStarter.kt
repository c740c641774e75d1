package ru.belnolor.app.routing

import android.content.Context
import android.content.Intent
import ru.belnolor.debug.navigation.starter.DebugScreenFromShakeStarter
import ru.belnolor.debug.ui.DebugHostActivity
import ru.belnolor.drawer.navigation.starter.DebugScreenFromMainStarter

/**
 * Opens the debug screen from the drawer and from the shake gesture. The shake hands over the
 * application context, so the screen starts in a new task.
 */
class DebugScreenStarter : DebugScreenFromMainStarter, DebugScreenFromShakeStarter {

    override fun start(context: Context) {
        context.startActivity(DebugHostActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
