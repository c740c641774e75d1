/*
 * Builds the state of the drawer's user-type switcher. When the corporate feature flag is on, it
 * gives two entries, personal and corporate, and exactly one is selected, depending on whether the
 * user is a b2b account. When the flag is off, it gives an empty list. A null user or null
 * features count as false.
 */
package ru.belnolor.drawer.presentation.mapper

import ru.belnolor.drawer.R
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData
import ru.belnolor.settings.domain.entity.UserData
import ru.belnolor.settings.domain.entity.UserFeatures
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

@Suppress("FunctionName")
class DrawerUserTypeUiMapper(private val resourceManager: ResourceManager) {

    fun mapUserType(
        userData: UserData? = null,
        features: UserFeatures? = null
    ): DrawerUserTypeUiData {
        val isCorporate = userData?.isB2b.orFalse()
        val showCorporate = features?.isB2bEnabled.orFalse()

        // Example: with the flag on and isB2b null, Personal is selected and Corporate is not. An
        // empty list makes DrawerFragment hide the switcher.
        val types = if (showCorporate) {
            mutableListOf(
                DrawerUserTypeUiData.Type(
                    id = DrawerUserTypeUiData.TypeId.Personal,
                    title = resourceManager.getString(R.string.drawer_user_type_personal),
                    selected = !isCorporate
                ),
                DrawerUserTypeUiData.Type(
                    id = DrawerUserTypeUiData.TypeId.Corporate,
                    title = resourceManager.getString(R.string.drawer_user_type_corporate),
                    selected = isCorporate
                )
            )
        } else {
            listOf()
        }

        return DrawerUserTypeUiData(types)
    }
}
