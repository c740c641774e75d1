/*
 * Starts the wallet feature as a separate activity, with the start params carried in the intent
 * that WalletHostActivity builds.
 */
package ru.belnolor.wallet.navigation.common

import android.content.Context
import ru.belnolor.wallet.navigation.WalletFeatureRouter
import ru.belnolor.wallet.navigation.WalletStartParams
import ru.belnolor.wallet.ui.WalletHostActivity

class WalletFeatureRouterImpl : WalletFeatureRouter {

    override fun startWallet(context: Context, params: WalletStartParams) {
        context.startActivity(WalletHostActivity.createIntent(context, params))
    }
}
