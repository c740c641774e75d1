package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.debt.navigation.starter.BankCardsFromDebtStarter
import ru.belnolor.deeplink.navigation.starter.BankCardsFromDeeplinkStarter
import ru.belnolor.packages.navigation.starter.BankCardsFromPackagesStarter
import ru.belnolor.radar.navigation.starter.BankCardsFromRadarStarter
import ru.belnolor.registration.navigation.starter.BankCardsFromRegistrationStarter
import ru.belnolor.settings.navigation.starter.BankCardsFromProfileStarter

/**
 * Gathers every bank cards entry point into one type. The entry points that pass only a context
 * open the cards list.
 */
interface BankCardsStarter : BankCardsFromProfileStarter, BankCardsFromPackagesStarter,
    BankCardsFromRegistrationStarter, BankCardsFromDebtStarter, BankCardsFromRadarStarter,
    BankCardsFromDeeplinkStarter {

    fun openCardsList(context: Context)

    override fun start(context: Context) = openCardsList(context)
}
