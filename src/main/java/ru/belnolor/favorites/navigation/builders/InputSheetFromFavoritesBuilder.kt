package ru.belnolor.favorites.navigation.builders

import androidx.fragment.app.Fragment
import ru.belnolor.input_field.navigation.InputSheetStartParams

/**
 * Builds the input sheet that asks for a favourite's label.
 */
interface InputSheetFromFavoritesBuilder {
    fun createFragment(params: InputSheetStartParams): Fragment
}
