package ru.belnolor.review_problems.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.belnolor_core.ui.DeliHostActivity

/**
 * Host of the problem report screen; it takes no start parameters. The screen's fragment and view
 * model are not in the sources yet, so with no fragment added the host closes itself.
 */
class ReviewProblemsActivity : DeliHostActivity() {

    companion object {

        fun newIntent(context: Context): Intent = Intent(context, ReviewProblemsActivity::class.java)
    }
}
