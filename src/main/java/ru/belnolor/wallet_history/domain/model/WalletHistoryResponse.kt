package ru.belnolor.wallet_history.domain.model

import ru.belnolor.wallet_history.domain.entity.WalletHistoryInfo

/** The repository's name for the mapped page, [WalletHistoryInfo]. */
typealias WalletHistoryResponse = WalletHistoryInfo
