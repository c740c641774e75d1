/*
 * Turns history data into list rows and a screen title. The title depends on the path chosen for
 * the screen. Each transaction becomes one three-part row: its formatted date, its reason and its
 * amount text, unchanged.
 */
package ru.belnolor.wallet_history.presentation.mapper

import java.util.Calendar
import ru.belnolor.components.presentation.mapper.time.TimeMapper
import ru.belnolor.design_system.components.details_list_item_triple.DetailsListItemTripleData
import ru.belnolor.design_system.components.details_list_item_triple.delegate.DetailsListItemTripleUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet_history.R
import ru.belnolor.wallet_history.domain.entity.WalletHistoryInfo
import ru.belnolor.wallet_history.navigation.WalletHistoryPath

/**
 * Rows of the history list: the date, the reason and the amount of each transaction; the title
 * names the wallet that [path] chose.
 */
internal class WalletHistoryUIDataMapper(
    private val resourceManager: ResourceManager,
    private val timeMapper: TimeMapper,
    private val path: WalletHistoryPath,
) {

    /**
     * The when has a branch for each path it names, and as an expression it must cover every path,
     * so adding a path requires a title here.
     */
    fun mapTitle(): String = resourceManager.getString(
        when (path) {
            WalletHistoryPath.BonusHistory -> R.string.wallet_history_bonus_title
            WalletHistoryPath.CurrencyHistory -> R.string.wallet_history_currency_title
        }
    )

    /**
     * The id is the row's position in the full list; for example, three transactions give
     * transaction_0, transaction_1 and transaction_2. Because pages are only appended, earlier
     * rows keep the same ids across pages.
     */
    fun mapTransactions(transactions: List<WalletHistoryInfo.Transaction>): List<UiData> =
        transactions.mapIndexed { index, transaction ->
            val date = Calendar.getInstance().apply { time = transaction.date }
            // The amount is shown exactly as the server wrote it, sign included, with no
            // formatting.
            DetailsListItemTripleUiData(
                id = "transaction_$index",
                data = DetailsListItemTripleData(
                    textStart = timeMapper.formatDate(date).toComponentText(),
                    textMiddle = transaction.reason.toComponentText(),
                    textEnd = transaction.currencyPart.toComponentText(),
                ),
            )
        }
}
