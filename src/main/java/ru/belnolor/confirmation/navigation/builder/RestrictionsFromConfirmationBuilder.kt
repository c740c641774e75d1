package ru.belnolor.confirmation.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.restrictions.navigation.RestrictionsStartParams

/** Builds the restrictions checklist the confirmation shows before booking. */
interface RestrictionsFromConfirmationBuilder {
    fun createFragment(params: RestrictionsStartParams): Fragment
}
