/*
 * Groups promo items of either variant under one title, keeping list order.
 */
package ru.belnolor.wallet.domain.entity

data class PromoUiBlock(
    val title: String,
    val items: List<PromoItem>
)
