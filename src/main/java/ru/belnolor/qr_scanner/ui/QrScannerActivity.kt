/*
 * Hosts the scanner screen. createIntent attaches the start params to the Intent with putParams.
 * On initial creation the activity reads params through withParams and places a QrScannerFragment
 * in fragment_container, with those params converted to a bundle as its arguments.
 */
package ru.belnolor.qr_scanner.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.qr_scanner.R
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.util.android.extensions.replaceFragmentOfClass

class QrScannerActivity : DeliBaseActivity(R.layout.activity_qr_scanner) {

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams { params: QrScannerStartParams -> showScannerFragment(params) }
    }

    private fun showScannerFragment(params: QrScannerStartParams) {
        supportFragmentManager.replaceFragmentOfClass(
            R.id.fragment_container,
            QrScannerFragment::class,
            params.paramsToBundle()
        )
    }

    companion object {

        /**
         * Start the activity with this intent so that it carries the params that onInitialCreate
         * reads through withParams.
         */
        fun createIntent(context: Context, params: QrScannerStartParams): Intent {
            return Intent(
                context,
                QrScannerActivity::class.java
            ).putParams(params)
        }
    }
}
