package ru.belnolor.constructor_tariff.navigation

import ru.belnolor.core.navigation.Router

/** Opens what the tariff constructor's paths stand for. */
interface TariffConstructorRouter : Router<TariffConstructorPath>
