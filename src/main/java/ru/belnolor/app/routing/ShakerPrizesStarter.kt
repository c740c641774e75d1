/*
 * Opens the challenge shaker host screen. One object serves both the main-screen and deeplink
 * starter interfaces, and neither path passes any params.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.challenge_shaker.ui.ChallengeShakerHostActivity
import ru.belnolor.deeplink.navigation.starter.ShakerPrizesFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.ShakerPrizesFromMainStarter

class ShakerPrizesStarter :
    ShakerPrizesFromMainStarter,
    ShakerPrizesFromDeeplinkStarter {

    override fun startShakerPrizes(context: Context) {
        context.startActivity(ChallengeShakerHostActivity.newIntent(context))
    }

}
