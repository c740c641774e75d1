/*
 * Groups the FAQ starters declared by the main, support, promocode, dialog and deeplink flows, so
 * one implementation can be bound for all five.
 */
package ru.belnolor.app.routing

import ru.belnolor.components.navigation.FaqFromDialogStarter
import ru.belnolor.deeplink.navigation.starter.FaqFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.FaqFromMainStarter
import ru.belnolor.promocode.presentation.router.starter.FaqFromPromocodeStarter
import ru.belnolor.support.navigation.starter.FaqFromSupportStarter

interface FaqStarter :
    FaqFromMainStarter,
    FaqFromSupportStarter,
    FaqFromPromocodeStarter,
    FaqFromDialogStarter,
    FaqFromDeeplinkStarter
