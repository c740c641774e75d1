/*
 * Picks the drawer's background drawable and its color resource by one rule. A B2B user gets
 * drawable a and color d, while a null user or any non-B2B user gets drawable b and color e.
 */
package ru.belnolor.drawer.presentation.mapper

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.belnolor.drawer.R
import ru.belnolor.settings.domain.entity.UserData

class DrawerBackgroundMapper {

    @DrawableRes
    fun getBackgroundDrawable(userData: UserData? = null): Int {
        // For a null userData the chained call yields null, and null == true is false, so the
        // default branch is taken.
        return if (userData?.isB2b == true) {
            R.drawable.a
        } else {
            R.drawable.b
        }
    }

    @ColorRes
    fun getBackgroundColor(userData: UserData? = null): Int {
        val isB2b = userData?.isB2b == true
        return if (isB2b) {
            R.color.d
        } else {
            R.color.e
        }
    }
}
