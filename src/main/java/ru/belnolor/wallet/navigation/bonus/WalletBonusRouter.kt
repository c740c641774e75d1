/*
 * A Router whose path type is restricted to WalletBonusPath.
 */
package ru.belnolor.wallet.navigation.bonus

import ru.belnolor.core.navigation.Router

interface WalletBonusRouter : Router<WalletBonusPath>
