package ru.belnolor.rents_history.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.forgotten.navigation.ForgottenRootStartParams

/** Builds the forgotten-items screen for a trip of the history. */
interface ForgottenFromRentsHistoryFragmentBuilder {
    fun createFragment(params: ForgottenRootStartParams): Fragment
}
