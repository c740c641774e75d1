package ru.belnolor.support.navigation

import ru.belnolor.core.navigation.Router

/** Carries out the support screen's [SupportPath]s. */
interface SupportRouter : Router<SupportPath>
