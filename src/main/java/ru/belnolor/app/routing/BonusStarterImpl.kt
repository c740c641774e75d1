/*
 * Opens the bonus section, choosing between the wallet flow and the promocode host screen based on
 * a feature toggle.
 */
package ru.belnolor.app.routing

import android.content.Context

import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.promocode.ui.PromocodeHostActivity
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.navigation.WalletFeatureRouter
import ru.belnolor.wallet.navigation.WalletStartParams

class BonusStarterImpl(
    private val walletRouter: WalletFeatureRouter
) : BonusStarter {

    override fun start(context: Context) {
        // With NewBonus on, the wallet router opens the wallet with the BONUS type; otherwise the
        // promocode host opens at its default destination.
        if (isEnabled(Feature.NewBonus)) {
            walletRouter.openWallet(context, WalletStartParams(type = WalletType.BONUS))
        } else {
            context.startActivity(
                PromocodeHostActivity.createIntent(context)
            )
        }
    }

    /**
     * This method ignores the NewBonus toggle and always opens the promocode host directly on its
     * Activate destination.
     */
    override fun startActivate(context: Context) {
        context.startActivity(
            PromocodeHostActivity.createIntent(
                context = context,
                startDestination = PromocodeHostActivity.Companion.StartDestination.Activate
            )
        )
    }
}
