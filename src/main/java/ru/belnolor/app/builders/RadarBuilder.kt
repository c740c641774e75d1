/*
 * Lets code holding the search module's RadarFromSearchBuilder get a RadarHostFragment, built by
 * its createFragment from the given RadarStartParams.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.radar.navigation.RadarStartParams
import ru.belnolor.radar.ui.RadarHostFragment
import ru.belnolor.search.navigation.builder.RadarFromSearchBuilder

class RadarBuilder : RadarFromSearchBuilder {

  override fun createFragment(params: RadarStartParams): Fragment {
    return RadarHostFragment.createFragment(params)
  }
}
