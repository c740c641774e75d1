/*
 * Navigation targets for the bonus wallet screen; Up is the only one.
 */
package ru.belnolor.wallet.navigation.bonus

sealed class WalletBonusPath {

    object Up : WalletBonusPath()

}
