/*
 * Builds the drawer header from user data. The user's name is the title, and the subtitle and
 * extra line are chosen by account kind.
 */
package ru.belnolor.drawer.presentation.mapper

import ru.belnolor.drawer.ui.data.DrawerHeadUiData
import ru.belnolor.settings.domain.entity.UserData

class DrawerHeadUiMapper {

    fun mapToHeadUiData(userData: UserData): DrawerHeadUiData {
        val headTitle = userData.name
        // B2B is checked first, so a B2B user with rating enabled still gets companyName. Any
        // other user without rating gets an empty subtitle.
        val headSubTitle = when {
            userData.isB2b -> {
                userData.companyName
            }
            userData.settings.isRatingEnabled -> {
                userData.ratingText
            }
            else -> {
                ""
            }
        }
        // The additional line is filled only for B2B users.
        val additional = if (userData.isB2b) userData.additional else ""
        return DrawerHeadUiData(headTitle, headSubTitle, additional)
    }
}
