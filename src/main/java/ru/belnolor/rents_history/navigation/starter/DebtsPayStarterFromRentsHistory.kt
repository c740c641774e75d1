/*
 * Declares the entry point that opens debt payment from rents history.
 */
package ru.belnolor.rents_history.navigation.starter

import android.content.Context
import ru.belnolor.debt.navigation.DebtsStartParams

interface DebtsPayStarterFromRentsHistory {

    fun start(context: Context, debtsStartParams: DebtsStartParams)
}
