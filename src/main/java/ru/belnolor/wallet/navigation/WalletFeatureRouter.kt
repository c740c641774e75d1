package ru.belnolor.wallet.navigation

import android.content.Context

/**
 * Opens the wallet screen from other features; the bonus starter calls it [openWallet].
 */
interface WalletFeatureRouter {
    fun startWallet(context: Context, params: WalletStartParams)

    fun openWallet(context: Context, params: WalletStartParams) = startWallet(context, params)
}
