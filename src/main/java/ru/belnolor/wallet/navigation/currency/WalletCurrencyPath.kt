/*
 * Navigation targets for the currency wallet screen; Up is the only one.
 */
package ru.belnolor.wallet.navigation.currency

sealed class WalletCurrencyPath {

    object Up : WalletCurrencyPath()

}
