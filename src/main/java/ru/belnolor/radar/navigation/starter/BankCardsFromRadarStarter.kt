/*
 * Opens the bank cards screen from a Context supplied by the caller.
 */
package ru.belnolor.radar.navigation.starter

import android.content.Context

interface BankCardsFromRadarStarter {

    fun start(context: Context)
}
