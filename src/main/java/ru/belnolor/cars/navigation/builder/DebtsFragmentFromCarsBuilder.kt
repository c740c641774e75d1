/*
 * Builds the debts Fragment from DebtsStartParams, whose Destination is what OverlayPath.Debts
 * carries.
 */
package ru.belnolor.cars.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.debt.navigation.DebtsStartParams

/**
 * Builds the debts overlay.
 */
interface DebtsFragmentFromCarsBuilder {
    fun createFragment(params: DebtsStartParams): Fragment
}
