package ru.belnolor.drawer.ui.data

import androidx.annotation.ColorRes
import ru.belnolor.drawer.R
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The personal/corporate selector; empty [types] hide it.
 */
data class DrawerUserTypeUiData(
    val types: List<Type>
) {
    data class Type(
        val id: TypeId,
        val title: String,
        val selected: Boolean
    ) : UiData

    /**
     * [colorRes] colours the indicator of the selected type.
     */
    sealed class TypeId(@ColorRes val colorRes: Int) {
        object Personal : TypeId(R.color.drawer_user_type_personal)
        object Corporate : TypeId(R.color.drawer_user_type_corporate)
    }
}
