/*
 * Entry the router calls to open bank cards from a given Context.
 */
package ru.belnolor.packages.navigation.starter

import android.content.Context

interface BankCardsFromPackagesStarter {

    fun start(context: Context)

}
