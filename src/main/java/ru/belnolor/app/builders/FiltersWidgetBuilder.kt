/*
 * Creates a FiltersWidget bound to the supplied context and returns it as a plain View, with
 * nothing configured beyond construction.
 */
package ru.belnolor.app.builders

import android.content.Context
import android.view.View
import ru.belnolor.cars.navigation.builder.FiltersWidgetFromCarsBuilder
import ru.belnolor.search.ui.widget.FiltersWidget

class FiltersWidgetBuilder : FiltersWidgetFromCarsBuilder {

  override fun createView(context: Context): View {
    return FiltersWidget(context)
  }
}
