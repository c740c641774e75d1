package ru.belnolor.favorites.navigation.builders

import androidx.fragment.app.Fragment
import ru.belnolor.input_field.navigation.InputSheetStartParams

/** Builds the input sheet a favourite address's label is typed in. */
interface InputSheetFromFavoritesBuilder {
    fun createFragment(params: InputSheetStartParams): Fragment
}
