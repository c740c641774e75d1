package ru.belnolor.maas.navigation

import ru.belnolor.core.navigation.Router

/** Opens what the MaaS offer's paths stand for. */
interface MaasRouter : Router<MaasPath>
