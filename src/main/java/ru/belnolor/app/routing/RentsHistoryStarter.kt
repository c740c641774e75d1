package ru.belnolor.app.routing

import ru.belnolor.cars.navigation.starter.RentsHistoryFromCarsStarter
import ru.belnolor.deeplink.navigation.starter.RentsHistoryFromDeeplinkStarter
import ru.belnolor.drawer.navigation.starter.RentsHistoryFromMainStarter
import ru.belnolor.radar.navigation.starter.RentsHistoryFromRadarStarter
import ru.belnolor.rating.navigation.starter.RentsHistoryFromRatingInfoStarter
import ru.belnolor.rent.invoice.navigation.starter.RentsHistoryFromRentInvoiceStarter

/**
 * Opens the trips and payments history; the drawer, rating info, receipt, radar, deeplinks and
 * the cars map reach it.
 */
interface RentsHistoryStarter :
    RentsHistoryFromMainStarter,
    RentsHistoryFromRatingInfoStarter,
    RentsHistoryFromRentInvoiceStarter,
    RentsHistoryFromRadarStarter,
    RentsHistoryFromDeeplinkStarter,
    RentsHistoryFromCarsStarter
