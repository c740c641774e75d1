package ru.belnolor.helpdesk.navigation

import ru.belnolor.core.navigation.Router

/** Carries out the helpdesk flow's [HelpdeskPath]s. */
interface HelpdeskRouter : Router<HelpdeskPath>
