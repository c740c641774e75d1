package ru.belnolor.confirmation.navigation

import ru.belnolor.core.navigation.Router

/** Opens what the confirmation screen's paths stand for. */
interface ConfirmationRouter : Router<ConfirmationPath>
