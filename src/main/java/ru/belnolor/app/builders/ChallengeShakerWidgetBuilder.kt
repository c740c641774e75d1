/*
 * Builds a ChallengeShakerWidget for the given context and wires the caller's listener into it
 * before returning it as a plain View.
 */
package ru.belnolor.app.builders

import android.content.Context
import android.view.View
import ru.belnolor.cars.navigation.builder.ChallengeShakerWidgetFromCarsBuilder
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.ui.widget.ChallengeShakerWidget

class ChallengeShakerWidgetBuilder : ChallengeShakerWidgetFromCarsBuilder {

  override fun createView(
    context: Context,
    readyForChallengeListener: (ChallengeShakerStartParams) -> Unit
  ): View {
    val widget = ChallengeShakerWidget(context)
    // The listener is attached before the return, so callers never get a widget that lacks it.
    widget.setOnReadyForChallengeListener(readyForChallengeListener)
    return widget
  }
}
