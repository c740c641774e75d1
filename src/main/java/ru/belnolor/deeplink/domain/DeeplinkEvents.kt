/*
 * Builds analytics events for screens opened from deeplinks. Each method wraps a fixed event name,
 * and the two that concern one item also pass that item's id.
 */
package ru.belnolor.deeplink.domain

import ru.belnolor.analytics.AnalyticEvent

/**
 * Analytics events of the screens opened by a deeplink; each call returns a new AnalyticEvent.
 */
class DeeplinkEvents {

    fun faqOpened() = AnalyticEvent("e_deeplink_faq")

    /**
     * For example, faqArticleOpened("42") yields event e_deeplink_faq_article with params id to
     * "42".
     */
    fun faqArticleOpened(articleId: String) = AnalyticEvent("e_deeplink_faq_article", mapOf(PARAM_ID to articleId))

    fun bankCardsOpened() = AnalyticEvent("e_deeplink_bank_cards")

    fun bankCardsAddOpened() = AnalyticEvent("e_deeplink_bank_cards_add")

    fun rentsHistoryOpened() = AnalyticEvent("e_deeplink_rents_history")

    fun profileOpened() = AnalyticEvent("e_deeplink_profile")

    fun rideMinutesOpened() = AnalyticEvent("e_deeplink_ride_minutes")

    fun appOpened() = AnalyticEvent("e_deeplink_app")

    fun mapOpened() = AnalyticEvent("e_deeplink_map")

    fun historyPaymentsOpened() = AnalyticEvent("e_deeplink_history_payments")

    fun historyPaymentsB2bOpened() = AnalyticEvent("e_deeplink_history_payments_b2b")

    fun rideDetailsOpened(rentId: String) = AnalyticEvent("e_deeplink_ride_details", mapOf(PARAM_ID to rentId))

    fun promocodeActivateOpened() = AnalyticEvent("e_deeplink_promocode_activate")

    fun walletBonusesOpened() = AnalyticEvent("e_deeplink_wallet_bonuses")

    /**
     * One key shared by the article and ride events, so both report their id under the same name.
     */
    private companion object {
        const val PARAM_ID = "id"
    }
}
