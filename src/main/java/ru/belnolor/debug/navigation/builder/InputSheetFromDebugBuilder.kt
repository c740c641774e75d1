package ru.belnolor.debug.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.input_field.navigation.InputSheetStartParams

/**
 * Builds the input sheet the debug screen asks values with (the API endpoint).
 */
interface InputSheetFromDebugBuilder {
    fun createFragment(params: InputSheetStartParams): Fragment
}
