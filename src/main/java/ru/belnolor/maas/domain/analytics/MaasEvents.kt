package ru.belnolor.maas.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

/** Analytics events of the MaaS offer screen. */
class MaasEvents {
    fun screenOpened() = AnalyticEvent("maas_screen_opened")
}
