/*
 * Creates a MarketingHintWidget for the supplied context and returns it as a plain View, with
 * nothing set up beyond construction.
 */
package ru.belnolor.app.builders

import android.content.Context
import android.view.View
import ru.belnolor.cars.navigation.builder.MarketingHintWidgetFromCarsBuilder
import ru.belnolor.marketing_hint.ui.MarketingHintWidget

class MarketingHintWidgetBuilder : MarketingHintWidgetFromCarsBuilder {

  override fun createView(context: Context): View {
    return MarketingHintWidget(context)
  }
}
