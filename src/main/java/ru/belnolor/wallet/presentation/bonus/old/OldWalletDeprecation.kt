package ru.belnolor.wallet.presentation.bonus.old

/** The deprecation message of the old bonus wallet (replaced by WalletBonusViewModel). */
internal const val DO_NOT_USE_OLD_MIGRATE = "Old bonus wallet: migrate to WalletBonusViewModel"
