/*
 * Opens debt payment for both the trips history and the ride. One start override serves both
 * interfaces because they share a signature: it builds the debts host activity intent from the
 * caller's params and starts it from the given context.
 */
package ru.belnolor.app.routing

import android.content.Context
import ru.belnolor.car.navigation.ride.starter.DebtsPayStarterFromCarRide
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.debt.ui.DebtsPayHostActivity
import ru.belnolor.rents_history.navigation.starter.DebtsPayStarterFromRentsHistory

/**
 * Opens debt payment from the trips history or the ride.
 */
class DebtPayStarterImpl : DebtsPayStarterFromRentsHistory, DebtsPayStarterFromCarRide {

    override fun start(context: Context, debtsStartParams: DebtsStartParams) {
        context.startActivity(DebtsPayHostActivity.createIntent(context, debtsStartParams))
    }
}
