/*
 * A Router whose path type is restricted to WalletCurrencyPath.
 */
package ru.belnolor.wallet.navigation.currency

import ru.belnolor.core.navigation.Router

interface WalletCurrencyRouter : Router<WalletCurrencyPath>
