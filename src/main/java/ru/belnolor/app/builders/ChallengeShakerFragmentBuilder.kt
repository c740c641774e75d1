/*
 * Picks one of two fragments by the subtype of ChallengeShakerStartParams: Draw params go to
 * ChallengeShakerDrawFragment and Results params go to ChallengeShakerResultsFragment.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.cars.navigation.builder.ChallengeShakerFragmentFromCarsBuilder
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.ui.draw.ChallengeShakerDrawFragment
import ru.belnolor.challenge_shaker.ui.result.ChallengeShakerResultsFragment

class ChallengeShakerFragmentBuilder : ChallengeShakerFragmentFromCarsBuilder {

  override fun createFragment(params: ChallengeShakerStartParams): Fragment {
    // This when has no else branch, so the two subtypes must cover the params type; adding another
    // subtype stops it compiling until it gets a branch, and each branch receives params already
    // smart-cast.
    return when (params) {
      is ChallengeShakerStartParams.Draw -> ChallengeShakerDrawFragment.createFragment(params)
      is ChallengeShakerStartParams.Results -> ChallengeShakerResultsFragment.createFragment(params)
    }
  }
}
