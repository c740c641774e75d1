/*
 * Functional interface with a single method that starts something from a given Android Context.
 */
package ru.belnolor.debt.navigation.starter

import android.content.Context

fun interface BankCardsFromDebtStarter {

    fun start(context: Context)
}
