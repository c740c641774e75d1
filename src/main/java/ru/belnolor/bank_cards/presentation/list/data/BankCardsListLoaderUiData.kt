/*
 * Marker item shown while cards load, and also on error.
 */
package ru.belnolor.bank_cards.presentation.list.data

import ru.belnolor.util.android.utils.recycler.UiData

internal object BankCardsListLoaderUiData : UiData
