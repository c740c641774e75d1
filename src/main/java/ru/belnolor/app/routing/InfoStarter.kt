package ru.belnolor.app.routing

import ru.belnolor.drawer.navigation.starter.InfoFromMainStarter

/**
 * The info screen entry point of main.
 */
interface InfoStarter : InfoFromMainStarter
