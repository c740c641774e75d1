package ru.belnolor.car.navigation.info.builder

import androidx.fragment.app.Fragment
import ru.belnolor.details.navigation.DetailsStartParams

/** The details sheet of a card item, over the car card. */
interface DetailsFromCarInfoBuilder {
    fun build(params: DetailsStartParams): Fragment
}
