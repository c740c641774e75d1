/*
 * Closed set of debug destinations; DebugRouterImpl maps each to adding or replacing a fragment,
 * restarting the app, or starting a picker.
 */
package ru.belnolor.debug.navigation

import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.picker.navigation.PickerStartParams

sealed class DebugPath {

    object Root : DebugPath()

    object DemoModules : DebugPath()

    /**
     * Its params are passed to the input sheet builder, and the resulting sheet is added on top.
     */
    data class Input(
        val params: InputSheetStartParams,
    ) : DebugPath()

    object AppRestart : DebugPath()

    data class FilePicker(
        val params: PickerStartParams,
    ) : DebugPath()

    object FeatureToggle : DebugPath()
}
