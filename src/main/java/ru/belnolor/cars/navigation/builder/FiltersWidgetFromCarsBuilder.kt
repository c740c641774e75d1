/*
 * Builds the filters widget view for a given Android context.
 */
package ru.belnolor.cars.navigation.builder

import android.content.Context
import android.view.View

interface FiltersWidgetFromCarsBuilder {
    fun createView(context: Context): View
}
