/*
 * Combines the helpdesk starters of the support, rent feedback, deeplink and settings flows, so a
 * single implementation handles all four.
 */
package ru.belnolor.app.routing

import ru.belnolor.deeplink.navigation.starter.HelpdeskFromDeeplinkStarter
import ru.belnolor.rent_feedback.navigation.starter.HelpdeskFromRentFeedbackStarter
import ru.belnolor.settings.navigation.starter.HelpdeskFromSettingsStarter
import ru.belnolor.support.navigation.starter.HelpdeskFromSupportStarter

interface HelpdeskStarter : HelpdeskFromSupportStarter, HelpdeskFromRentFeedbackStarter,
    HelpdeskFromDeeplinkStarter, HelpdeskFromSettingsStarter
