package ru.belnolor.constructor_prolong.navigation

import ru.belnolor.constructor.navigation.params.ConstructorStartParams

/** The prolongation options sheet, titled as the ride's prolong block. */
class ProlongConstructorStartParams(override val title: String) : ConstructorStartParams(title)
