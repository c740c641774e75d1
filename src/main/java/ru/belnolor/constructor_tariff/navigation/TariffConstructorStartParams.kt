/*
 * Holds the title, car, tariff and preselected insurance ids that start a tariff constructor
 * screen.
 */
package ru.belnolor.constructor_tariff.navigation

import ru.belnolor.constructor.navigation.params.ConstructorStartParams

class TariffConstructorStartParams(
    override val title: String,
    val carId: String,
    val tariffId: String,
    val selectedInsurancesIds: List<String>
) : ConstructorStartParams(title)
