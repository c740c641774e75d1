/*
 * Contract for opening the bank cards flow from an Android context.
 */
package ru.belnolor.registration.navigation.starter

import android.content.Context

interface BankCardsFromRegistrationStarter {
    fun start(context: Context)
}
