package ru.belnolor.gas_stations.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

/** The refuelling flow's analytics events: the fuel card, refuelling, and the refuel bonus offer. */
class RefuelEvents {
    fun cardShown() = AnalyticEvent("s_refuel_card")
    fun someoneTookCard() = AnalyticEvent("e_refuel_card_taken")
    fun screenOpened() = AnalyticEvent("s_refueling")
    fun cancelClicked() = AnalyticEvent("e_refueling_cancel")
    fun finishClicked() = AnalyticEvent("e_refueling_finish")
    fun bonusAccepted() = AnalyticEvent("e_refuel_bonus_accept")
    fun bonusDeclined() = AnalyticEvent("e_refuel_bonus_decline")
}
