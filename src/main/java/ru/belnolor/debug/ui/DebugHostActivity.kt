/*
 * Hosts the debug feature: on its initial create it puts a new DebugHostFragment into
 * fragment_container, and createIntent builds an explicit intent that opens this activity.
 */
package ru.belnolor.debug.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.debug.R
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.util.android.extensions.replaceFragment

class DebugHostActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()
        supportFragmentManager.replaceFragment(R.id.fragment_container, DebugHostFragment.create())
    }

    companion object {

        fun createIntent(context: Context) = Intent(context, DebugHostActivity::class.java)

    }


}
