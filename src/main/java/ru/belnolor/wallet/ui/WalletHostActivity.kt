/*
 * Hosts the wallet screen: on initial creation it takes WalletStartParams and places one fragment
 * into R.id.container. Which fragment it places depends on the wallet type and on whether the
 * PromisedPayment feature is enabled. createIntent builds the launching Intent with those params
 * attached.
 */
package ru.belnolor.wallet.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.belnolor.core.navigation.putParams
import ru.belnolor.core.navigation.withParams
import ru.belnolor.belnolor_core.ui.DeliHostActivity
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.android.extensions.replaceFragment
import ru.belnolor.wallet.R
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.navigation.WalletStartParams
import ru.belnolor.wallet.ui.bonus.OldWalletBonusFragment
import ru.belnolor.wallet.ui.bonus.WalletBonusFragment
import ru.belnolor.wallet.ui.currency.OldWalletCurrencyFragment
import ru.belnolor.wallet.ui.currency.WalletCurrencyFragment

class WalletHostActivity : DeliHostActivity() {

    override fun onInitialCreate() {
        super.onInitialCreate()
        withParams<WalletStartParams> {
            showWallet(it.type)
        }
    }

    private fun showWallet(type: WalletType) {
        // An enabled feature picks the new fragments and a disabled one picks the old ones. A type
        // other than CURRENCY or BONUS returns without placing any fragment. The feature flag is
        // read again in each branch.
        val fragment: Fragment = when {
            type == WalletType.CURRENCY && Feature.PromisedPayment.isEnabled() -> WalletCurrencyFragment.newInstance()
            type == WalletType.BONUS && Feature.PromisedPayment.isEnabled() -> WalletBonusFragment.createFragment()
            type == WalletType.CURRENCY && !Feature.PromisedPayment.isEnabled() -> OldWalletCurrencyFragment.newInstance()
            type == WalletType.BONUS && !Feature.PromisedPayment.isEnabled() -> OldWalletBonusFragment.createFragment()
            else -> return
        }
        supportFragmentManager.replaceFragment(
            R.id.container,
            fragment,
        )
    }

    companion object {
        /**
         * Puts the params into the Intent, where withParams in onInitialCreate reads them.
         */
        fun createIntent(context: Context, params: WalletStartParams): Intent {
            return Intent(context, WalletHostActivity::class.java).putParams(params)
        }
    }
}
