/*
 * Implements car info's details builder by creating a DetailsFragment through newInstance with the
 * given params.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.car.navigation.info.builder.DetailsFromCarInfoBuilder
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.details.ui.DetailsFragment

class DetailsBuilder : DetailsFromCarInfoBuilder {
    override fun build(params: DetailsStartParams): Fragment = DetailsFragment.newInstance(params)
}
