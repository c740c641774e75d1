/*
 * Lists the two booking tabs, each tied to a string resource for its title.
 */
package ru.belnolor.rents_long.presentation.mybookings.data

import androidx.annotation.StringRes
import ru.belnolor.rents_long.R

enum class MyBookingsTypes(
    @StringRes val titleRes: Int,
) {
    FUTURE_RIDES(R.string.r),
    PREVIOUS_RIDES(R.string.t),
}
