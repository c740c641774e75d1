package ru.belnolor.wallet.navigation

import java.io.Serializable
import ru.belnolor.wallet.domain.WalletType

/**
 * Which wallet the wallet screen opens.
 */
data class WalletStartParams(val type: WalletType) : Serializable
