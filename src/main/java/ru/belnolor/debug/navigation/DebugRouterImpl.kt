package ru.belnolor.debug.navigation

import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.debug.navigation.builder.DemoModulesFromDebugBuilder
import ru.belnolor.debug.navigation.builder.FeatureToggleFragmentFromDebugBuilder
import ru.belnolor.debug.navigation.builder.InputSheetFromDebugBuilder
import ru.belnolor.debug.navigation.starter.PickerFromDebugStarter
import ru.belnolor.debug.ui.DebugFragment
import ru.belnolor.util.android.extensions.restartApp

internal class DebugRouterImpl(
    private val host: FragmentHost,
    private val demoModulesBuilder: DemoModulesFromDebugBuilder,
    private val inputSheetBuilder: InputSheetFromDebugBuilder,
    private val pickerStarter: PickerFromDebugStarter,
    private val featureToggleBuilder: FeatureToggleFragmentFromDebugBuilder
) : DebugRouter {

    /**
     * Root and the input sheet are added on top of the existing fragments, so the debug screen
     * whose view model awaits the input stays. The other fragment paths replace the current one.
     */
    override fun accept(path: DebugPath) {
        when (path) {
            is DebugPath.Root -> host.add(DebugFragment.create())
            is DebugPath.DemoModules -> host.replace(demoModulesBuilder.build())
            is DebugPath.Input -> host.add(inputSheetBuilder.createFragment(path.params))
            is DebugPath.AppRestart -> host.hostFragment.context?.let { context ->
                context.restartApp()
            }
            is DebugPath.FilePicker -> host.hostFragment.context?.let { context ->
                pickerStarter.start(context, path.params)
            }
            is DebugPath.FeatureToggle -> host.replace(featureToggleBuilder.build())
        }
    }
}
