/*
 * Hosts DebtsPayHostFragment in its own activity: createIntent puts the start params into the
 * intent, and onInitialCreate reads them back and hands them to the fragment.
 */
package ru.belnolor.debt.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.belnolor_core.R
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.util.android.extensions.replaceFragment

/** Opens the debt screens on their own, over whatever screen started them. */
class DebtsPayHostActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()
        // The new fragment replaces whatever is in the container, so one debt host sits there.
        withParams<DebtsStartParams> { params ->
            supportFragmentManager.replaceFragment(R.id.fragment_container, DebtsPayHostFragment.createFragment(params))
        }
    }

    companion object {
        fun createIntent(context: Context, params: DebtsStartParams): Intent =
            Intent(context, DebtsPayHostActivity::class.java).putParams(params)
    }
}
