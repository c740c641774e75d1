/*
 * Builds the ride minutes fragment that MainActivity adds over the content view.
 */
package ru.belnolor.main.navigation.builder

import androidx.fragment.app.Fragment

interface RideMinutesFromMainBuilder {
    fun build(): Fragment
}
