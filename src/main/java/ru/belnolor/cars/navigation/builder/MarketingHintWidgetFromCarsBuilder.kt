/*
 * Builds the marketing hint widget view for a given Android context.
 */
package ru.belnolor.cars.navigation.builder

import android.content.Context
import android.view.View

interface MarketingHintWidgetFromCarsBuilder {
    fun createView(context: Context): View
}
