package ru.belnolor.wallet.navigation

import android.content.Context

interface WalletFeatureRouter {
    fun startWallet(context: Context, params: WalletStartParams)
}
